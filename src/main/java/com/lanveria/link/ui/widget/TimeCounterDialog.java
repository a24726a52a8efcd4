/*
 * Countdown dialog. Each show starts a TimeCounterThread that posts the remaining seconds to
 * mHandler once a second, and dismiss stops it; subclasses get onCountFinished when the count
 * ends.
 */
package com.lanveria.link.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import com.lanveria.link.ViewIds;
import com.lanveria.link.LayoutIds;

public abstract class TimeCounterDialog extends AlertDialog{
	TextView counterView;
	public boolean finished = false;
	/**
	 * Created on the constructing thread, so counter updates and onCountFinished run on that
	 * thread's looper.
	 */
	Handler mHandler = new TimeCounterHandler(this);
	
	/**
	 * A thread can start only once, so show() makes a new thread when the current one has
	 * already been started.
	 */
	private TimeCounterThread counterThread = new TimeCounterThread(this);
	public TimeCounterDialog(Context context) {
		super(context);
	 
	}
	
	/**
	 * 停止计时线程
	 */
	private void stopCounter(){
		if (counterThread != null && counterThread.isAlive()){
			try {
				// Only clears the flag. The thread leaves its loop at the next check and then
				// still posts the finish message.
				counterThread.setRunning(false);
			} catch (Exception e) {
				Log.d("CM", "出现异常:" + e.getMessage());
			}
		}
	}
	
	//重写取消方法，取消时结束该线程
	@Override
	public void dismiss() {
		super.dismiss();
		stopCounter();
	}
	
	public abstract void onCountFinished();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.time_count_dlg);
		setCanceledOnTouchOutside(false);
		counterView = (TextView) findViewById(ViewIds.tv_counter_show);
	}

	@Override
	public void show() {
		// super.show() comes first because on the first show it runs onCreate, which sets
		// counterView before the thread starts posting.
		super.show();
		if (counterThread.getState() != Thread.State.NEW) {
			stopCounter();
			counterThread = new TimeCounterThread(this);
		}
		counterThread.start();
	}
	

}
