/*
 * Scales layout sizes from a 480 x 800 design canvas to the real screen. init reads the display
 * metrics into static fields and derives one factor per axis plus a uniform factor, the smaller of
 * the two. The fit and scale helpers multiply pixel sizes by these factors. All of them read this
 * shared static state, so init must run first, and statusBarHeight must be set before init to take
 * effect.
 */
package com.lanveria.link.common;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

public class ScreenAdapter {
	public final static float DESIGN_WIDTH = 480f;
	public final static float DESIGN_HEIGHT = 800f;
    
    public static int width = 0;         // 屏幕分辨率宽度
    public static int height = 0;        // 屏幕分辨率高度
    public static float density;
    
    public static float scaleX;     // 屏幕分辨率宽度 / 480
    public static float scaleY;     // (屏幕分辨率高度 - 状态栏高度) / 800
    public static float scale;      // 屏幕最终缩放比例   
    public static int statusBarHeight = 0;  // 状态栏高度
    
	/**
	 * width stays 0 until init stores the display width.
	 */
	public static boolean isUninitialized() {
		return width == 0;
	}
	
	public static void init(Activity activity) {
		// 获取屏幕分辨率
		DisplayMetrics dm = new DisplayMetrics();  
	    activity.getWindowManager().getDefaultDisplay().getMetrics(dm);     	    
	    width = dm.widthPixels;
	    height = dm.heightPixels;
	    density = dm.density; 

	    scaleX = width / DESIGN_WIDTH;	  	
	  	scaleY = (height - statusBarHeight) / DESIGN_HEIGHT;
	    // For example, a 720 x 1280 screen with statusBarHeight 0 gives scaleX 1.5, scaleY 1.6 and
	    // scale 1.5, so uniformly scaled items fit both axes.
	    scale = scaleX < scaleY ? scaleX : scaleY;
	}
	
	public static int dpToPx(int dp) {
		return Math.round(dp * density);
	}
	
	public static int pxToDp(int px) {
		return Math.round(px / density);
	}

	/**
	 * The cast truncates toward zero, so at scale 1.5 a value of 100 gives 150 and 99 gives 148.
	 */
	public static int scaleUniform(int value) {
		return (int)(value * scale);
	}
	
	public static int scaleWidth(int value) {
		return (int)(value * scaleX);
	}
	
	public static int scaleHeight(int value) {
		return (int)(value * scaleY);
	}
	
	public static int dpToScaledWidth(int dp) {
		return scaleWidth(dpToPx(dp));
	}
	
	public static int dpToScaledHeight(int dp) {
		return scaleHeight(dpToPx(dp));
	}
	
	public static void fitViewSize(View view) {
		if (view != null) {
			ViewGroup.LayoutParams params = view.getLayoutParams();
			// Width and height follow their own axes here, so the aspect ratio changes whenever
			// scaleX differs from scaleY; fitImage keeps the ratio by using the uniform factor.
			params.width = scaleWidth(params.width);
			params.height = scaleHeight(params.height);
			view.setLayoutParams(params);
		}
	}
	
	public static void fitImage(ImageView image) {
		if (image != null) {
			ViewGroup.LayoutParams params = image.getLayoutParams();
			params.width = scaleUniform(params.width);
			params.height = scaleUniform(params.height);
			image.setLayoutParams(params);
		}
	}
	
	/**
	 * size is used as pixels exactly as given, without scaling.
	 */
	public static void setImageMinSize(ImageView image, int size) {
		if (image != null) {
			image.setMinimumWidth(size);
			image.setMinimumHeight(size);
		}
	}
	
	public static void fitButton(Button button) {
		if (button != null) {
			// getWidth reports the laid-out size, which is 0 before the first layout pass, so
			// calling this any earlier sets the button to 0.
			button.setWidth(scaleUniform(button.getWidth()));
			button.setHeight(scaleUniform(button.getHeight()));
		}
	}
	
	public static void fitViewWidth(View view) {
		if (view != null) {
			ViewGroup.LayoutParams params = view.getLayoutParams();
			params.width = scaleWidth(params.width);
			view.setLayoutParams(params);
		}
	}
	
	public static void fitViewHeight(View view) {
		if (view != null) {
			ViewGroup.LayoutParams params = view.getLayoutParams();
			params.height = scaleHeight(params.height);
			view.setLayoutParams(params);
		}
	}
}
