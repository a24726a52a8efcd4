/*
 * Worker loop that never exits: it takes a task while holding the queue's monitor and waits on
 * that monitor when none is returned. It then runs execute and onComplete outside the lock so
 * other workers can take tasks meanwhile.
 */
package com.lanveria.link.thread;

public class TaskThread extends Thread {
	
	private TaskQueue queue;

	public TaskThread(TaskQueue queue) {
		this.queue = queue;
	}

	@Override
	public void run() {
		for (;;) {

			Task t;
			synchronized (queue) {
				t = queue.takeTask();
				if (t == null) {
					try {
						// Releases the lock until addTask's notifyAll; the loop then retries
						// takeTask.
						queue.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			if (t != null) {
				try {
					t.execute();
					t.onComplete();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
