/*
 * Worker loop for TaskPool. It takes a task while holding the pool lock and waits on the pool
 * monitor when none is returned. It then runs execute and onFinished outside the lock, so other
 * workers can take tasks meanwhile.
 */
package com.lanveria.thread;

/**
 * 对象池任务对象配置的线程<br>
 * 
 * 无任务时，线程将等待，直到有其它对象唤醒进来请求处理任务；<br>
 * 有任务时，会从任务池中拿任务执行<br>
 */
public class TaskThread extends Thread {

	private TaskPool queue;

	public TaskThread(TaskPool queue) {
		this.queue = queue;
	}

	@Override
	public void run() {
		while (true) {
			Task task;
			synchronized (queue) {
				task = queue.takeTask();
				if (task == null) {
					try {
						queue.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			if (task != null) {
				// Any exception is logged, and the worker keeps looping.
				try {
					task.execute();
					task.onFinished();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
