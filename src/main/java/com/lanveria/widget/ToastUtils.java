/*
 * Shows toasts through one shared Toast instance, so a new message replaces the text of the
 * current one. Calls from any thread not named main are posted to a main-looper handler, which is
 * created on first use.
 */
package com.lanveria.widget;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanveria.LanveriaApplication;

/**
 * toast工具
 * 
 */
public class ToastUtils {
	private static Toast toast;

	static void showToast(String text, int length) {
		if (toast == null) {
			toast = Toast.makeText(
					LanveriaApplication.getInstance(), "",
					Toast.LENGTH_SHORT);
		}
		toast.setText(text);
		toast.setDuration(length);
		toast.show();
	}

	private static Handler handler;

	public static void showToastOnUiThread(final String text, final int length) {
		if (Thread.currentThread().getName().equals("main")) {
			showToast(text, length);
		} else {
			if (handler == null)
				handler = new Handler(Looper.getMainLooper());
			handler.post(new ToastRunnable(text, length));
		}
	}

	public static void showAutoToast(String message) {
		if (!TextUtils.isEmpty(message)) {
			int len = message.length();
			// Messages longer than 15 characters get LENGTH_LONG; null or empty messages show
			// nothing.
			int day = (len > 15) ? Toast.LENGTH_LONG
					: Toast.LENGTH_SHORT;
			showToastOnUiThread(message, day);
		}
	}
}
