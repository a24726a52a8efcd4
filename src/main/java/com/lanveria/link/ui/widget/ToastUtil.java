/*
 * Reuses one static toast, created with the first caller's context, so every message goes through
 * the same toast. Null or empty text is ignored.
 */
package com.lanveria.link.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {
	
	private static Toast toast;
	
	public static void showToast(Context context,String msg) {
		if (!TextUtils.isEmpty(msg)) {
			if (toast == null) {
				toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
			}
			toast.setText(msg);
			// A message longer than 15 characters, such as one of 16, is shown for the long
			// duration.
			toast.setDuration(msg.length() > 15 ? Toast.LENGTH_LONG:Toast.LENGTH_SHORT);
			toast.show();
		} 
	}
}
