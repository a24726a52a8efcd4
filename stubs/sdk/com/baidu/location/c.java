/*
 * Stand-in for the location listener interface of the Baidu location SDK (obfuscated
 * com.baidu.location.c), which no registry serves. The stand-in client {@link e} reports every
 * fix through a(); it never calls b().
 */
package com.baidu.location;

public interface c {

	/** Receives a fix. */
	void a(a location);

	void b(a location);
}
