/*
 * Holds a compile-time debug switch that is fixed to true.
 */
package com.lanveria.hall;

public final class DebugFlags {
	public static final boolean DEBUG = true;
}
