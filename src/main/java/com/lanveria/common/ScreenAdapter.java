/*
 * Scales views, buttons and sizes from a 480x800 design layout to the actual screen, using static
 * factors. Nothing here assigns the metric and scale fields, so they must be set before use. Until
 * then every scale factor is 0 and each scaling call yields 0.
 */
package com.lanveria.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

public class ScreenAdapter {

	public static int height;
	public static int width;
	public static int baseUnit;
	public static float density;
	
	public static float unitScale;
	public static float widthScale;
	public static float heightScale;

	public final static float BASE_WIDTH = 480f;
	public final static float BASE_HEIGHT = 800f;
	
	
	public static void fitViewSize(View view) {
		if (view == null) {
			return;
		}

		android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
		// The layout params must hold fixed pixel sizes, because the negative MATCH_PARENT and
		// WRAP_CONTENT values would be multiplied too.
		lp.width = scaleWidth(lp.width);
		lp.height = scaleHeight(lp.height);
		view.setLayoutParams(lp);
	}

	public static void fitButtonSize(Button button) {
		if (button == null) {
			return;
		}

		// getWidth is 0 before layout, so calling this too early sets a width of 0. Buttons scale
		// by unitScale, not by the width or height factors.
		int width = button.getWidth();
		button.setWidth(scaleUnit(width));

		int height = button.getHeight();
		button.setHeight(scaleUnit(height));
	}
	
	/**
	 * 适配图片大小
	 * 
	 * @param image
	 */
	public static void fitImageSize(ImageView image) {
		if (image == null) {
			return;
		}

		android.view.ViewGroup.LayoutParams lp = image.getLayoutParams();
		lp.width = scaleUnit(lp.width);
		lp.height = scaleUnit(lp.height);
		image.setLayoutParams(lp);
	}
	
	/**
	 * 设置图片最小大小
	 * 
	 * @param image
	 * @param size
	 */
	public static void setImageMinSize(ImageView image, int size) {
		if (image == null) {
			return;
		}

		// size is applied in pixels, unscaled.
		image.setMinimumWidth(size);
		image.setMinimumHeight(size);
	}	
	
	public static void fitViewHeight(View view){
		if (view == null) {
			return;
		}
		
		android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.height = scaleHeight(lp.height);
		view.setLayoutParams(lp);		
	}
	
	
	
	/**
	 * Lets callers detect that the screen size has not been stored yet.
	 */
	public static boolean isWidthZero(){
		return width == 0;
	}
	
	public static void fitViewWidth(View view){
		if (view == null) {
			return;
		}
		
		android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.width = scaleWidth(lp.width);
		view.setLayoutParams(lp);		
	}	
	
	/**
	 * 缩放点
	 * 
	 * @param location
	 */
	public static int scaleUnit(int location) {
		// The cast truncates: 3 at scale 1.5 gives 4, not 5.
		return (int) (location * unitScale);
	}

	public static int scaleWidth(int location) {
		return (int) (location * widthScale);
	}

	public static int scaleHeight(int location) {
		return (int) (location * heightScale);
	}
	
	/**
	 * 密度像素转区域像素
	 * 
	 * @param dp
	 */
	public static int dpToPx(int dp) {
		// Rounds to the nearest pixel: 10 dp at density 1.5 gives 15 px, and 3 dp gives 5, since
		// 4.5 rounds up.
		return Math.round(dp * density);
	}

	/**
	 * 像素转密度像素
	 * 
	 * @param px
	 */
	public static int pxToDp(int px) {
		return Math.round(px / density);
	}

	/**
	 * 按宽度比例缩放密度像素
	 * 
	 * @param dp
	 */
	public static int scaleWidthDp(int dp) {
		// Converts to pixels first, then applies the width scale: 10 dp at density 2 with
		// widthScale 1.5 gives 30.
		int px = dpToPx(dp);
		return scaleWidth(px);
	}

	/**
	 * 按高度比例缩放密度像素
	 * 
	 * @param dp
	 */
	public static int scaleHeightDp(int dp) {
		int px = dpToPx(dp);
		return scaleHeight(px);
	}	
}
