/*
 * Unit of work run by a TaskThread: execute first, then onComplete.
 */
package com.lanveria.link.thread;

public interface Task {

	public void execute();

	public void onComplete();
}
