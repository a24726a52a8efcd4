/*
 * Process-wide task pool whose single instance starts five worker threads when the class loads.
 * submit pushes a task onto a stack and wakes waiting workers. Workers take from the top of the
 * stack, so the newest task is taken first.
 */
package com.lanveria.thread;

import java.util.Stack;

public class TaskPool {
	private static TaskPool INSTANCE = new TaskPool();
	private final int poolSize = 5;
	private Stack tasks;

	private TaskPool() {
		tasks = new Stack();
		tasks.setSize(poolSize * 3);
		// 创建指定数目的工作者线程(worker)
		for (int i = 0; i < poolSize; i++) {
			new TaskThread(this).start();
		}
	}

	// 唤醒所有等待的线程
	private synchronized void wakeWaiters() {
		notifyAll();
	}

	// 获得任务池
	public static TaskPool getInstance() {
		return INSTANCE;
	}

	// 向任务池中添加任务
	public synchronized void submit(Task task) {
		tasks.add(task);
		wakeWaiters();
	}

	// 从任务池取任务
	synchronized Task takeTask() {
		return tasks.size() > 0 ? (Task) tasks.pop() : null;
	}

}
