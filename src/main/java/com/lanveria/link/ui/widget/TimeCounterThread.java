/*
 * Counts from 30 down to 0, posting each value and then sleeping a second, which gives 31 updates
 * over about 31 seconds. It then posts 100.
 */
package com.lanveria.link.ui.widget;

class TimeCounterThread extends Thread{
	final TimeCounterDialog dialog;
	
	TimeCounterThread(TimeCounterDialog dialog){
		this.dialog = dialog;
	}
	// 控制计时线程运行或停止的成员变量
	private volatile boolean running = true;

	// 设置运行标志
	public void setRunning(boolean flag) {
		running = flag;
	}

	public boolean isRunning() {
		return running;
	}

	@Override
	public void run(){
		for (int i = 30; isRunning() && (i >= 0); i--){
			try {
				dialog.mHandler.sendEmptyMessage(i);
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		//计数完成
		dialog.mHandler.sendEmptyMessage(100);
	}
}
