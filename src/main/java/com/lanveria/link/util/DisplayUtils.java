package com.lanveria.link.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen helpers that need no set-up (unlike {@link com.lanveria.link.common.ScreenAdapter}).
 */
public class DisplayUtils {

	/**
	 * The screen's {width, height} in pixels.
	 */
	public static float[] getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new float[] { dm.widthPixels, dm.heightPixels };
	}

	/**
	 * True when the activity's window hides the status bar.
	 */
	public static boolean isFullScreen(Activity activity) {
		if (activity == null || activity.getWindow() == null) {
			return false;
		}
		int flags = activity.getWindow().getAttributes().flags;
		return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
	}

	/**
	 * dp to pixels, rounded to the nearest pixel.
	 */
	public static int dipToPx(Context context, int dip) {
		float density = context.getResources().getDisplayMetrics().density;
		return Math.round(dip * density);
	}
}
