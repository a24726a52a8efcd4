package com.lanveria.link.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Utility class for Android views.
 */
public class ViewUtils
{
	/**
	 * Make a button has bold font.
	 */
	public static void makeBold(Button btn)
	{
		if (btn != null)
		{
			btn.getPaint().setFakeBoldText(true);
		}
	}

	/**
	 * Make a text label has bold font.
	 */
	public static void makeBold(TextView txt)
	{
		if (txt != null)
		{
			txt.getPaint().setFakeBoldText(true);
		}
	}

	/**
	 * Render a view onto a bitmap.
	 */
	public static Bitmap getDrawingCacheBitmap(View v)
	{
		// Clears the pressed state so the capture shows the normal look.
		v.setPressed(false);
		boolean willNotCache = v.willNotCacheDrawing();
		v.setWillNotCacheDrawing(false);
		int color = v.getDrawingCacheBackgroundColor();
		// Zero keeps the cache transparent. A cache built with an earlier non-zero color is
		// dropped so that it gets rebuilt.
		v.setDrawingCacheBackgroundColor(0);  // Note that this line is important
		if (color != 0)
		{
			v.destroyDrawingCache();
		}
		v.buildDrawingCache();
		Bitmap cacheBitmap = v.getDrawingCache();
		if (cacheBitmap == null)
		{
			return null;
		}
		// The bitmap is copied because destroyDrawingCache below releases the cache bitmap.
		Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
		v.destroyDrawingCache();
		v.setWillNotCacheDrawing(willNotCache);
		v.setDrawingCacheBackgroundColor(color);
		return bitmap;
	}

	public static Bitmap drawViewToBitmap(View v)
	{
		// The size is fixed regardless of the view's size, and content outside it is clipped.
		Bitmap bmp = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_4444);// TODO　固定大小了
		Canvas cv = new Canvas(bmp);
		v.draw(cv);
		cv.save();
		return bmp;
	}
}
