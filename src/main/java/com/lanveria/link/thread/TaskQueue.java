/*
 * Process-wide LIFO work queue whose single instance starts five TaskThread workers when the class
 * loads. Producers call addTask, which pushes and wakes every waiting worker. Workers lock this
 * same object, take from the top of the stack and wait on it when nothing is taken, so the newest
 * task runs first.
 */
package com.lanveria.link.thread;

import java.util.Stack;

public class TaskQueue {
	
	private static TaskQueue instance = new TaskQueue();
	
	private final int threadCount = 5;
	
	private Stack tasks;
	
	private TaskQueue() {
		tasks = new Stack();
		tasks.setSize(15);
		for(int i=0; i<threadCount; i++) {
            TaskThread pt = new TaskThread(this);
            pt.start();
        }
	}
	
	public static TaskQueue getInstance() {
		return instance;
	}

	/**
	 * Must be called while holding this monitor; addTask does so because both methods are
	 * synchronized.
	 */
	private synchronized void wakeWaiters() {
		notifyAll();
	}
	
	public synchronized void addTask(Task task) {
		tasks.add(task);
		wakeWaiters();
	}
	
	/**
	 * Package-private: only workers call it, inside their own synchronized block on this queue.
	 */
	synchronized Task takeTask() {
		return tasks.size() > 0 ? (Task) tasks.pop() : null;
	}
}
