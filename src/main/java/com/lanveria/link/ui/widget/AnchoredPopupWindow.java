/*
 * Shows a focusable popup that closes on outside touches, placed relative to an anchor view's
 * position on screen or centred over the window of the activity that owns its content view. Every
 * show goes through showAnchored, which sets a transparent background and the animation style each
 * time and adds the anchor's screen coordinates to the given offset.
 */
package com.lanveria.link.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.lanveria.link.StyleResourceIds;

/**
 * 简单的，基于锚点的PopupWindow
 */
public class AnchoredPopupWindow extends PopupWindow {
	
	/**
	 * Used only by setContentView(int) to inflate layouts, and only the Context constructor sets
	 * it.
	 */
	private Context mContext;

	public AnchoredPopupWindow(Context context) {
		super(context);
		mContext = context;
		setFocusable(true);
		setTouchable(true); 
		setOutsideTouchable(true);
		setWidth(LayoutParams.WRAP_CONTENT);
		setHeight(LayoutParams.WRAP_CONTENT);
	}
	
	public AnchoredPopupWindow(View contentView) {
		super(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setTouchable(true); 
		setOutsideTouchable(true);
	}
	
	private void showAnchored(View anchor, int gravity, int x ,int y) {
		if (anchor != null) {
			setBackgroundDrawable(new ColorDrawable(0));
			setAnimationStyle(StyleResourceIds.Popup_Animation_Topright2Bottomleft);
			int[] location = new int[2];
			anchor.getLocationOnScreen(location);
			// Offsets are added to the anchor's screen position: an anchor at (40, 300) with
			// offset (10, -20) puts the popup at (50, 280) for gravity 0.
			showAtLocation(anchor, gravity, location[0] + x, location[1] + y);
		} else {
			throw new IllegalStateException("anchor is null");
		}
	}

	public void showAtOffset(View anchor, int x, int y) {
		showAnchored(anchor, 0, x, y);
	}
	
	public void showAtAnchor(View anchor) {
		showAtOffset(anchor, 0 , 0);
	}

	public void setContentView(int resId) {
        setContentView(LayoutInflater.from(mContext).inflate(resId, null));
	}
	
	public void setView(View contentView) {
		setContentView(contentView);
	}
	
	/**
	 * Uses the window of the content view's activity as anchor, so a content view must be set first.
	 */
	public void show() {
		showAnchored(findWindowAnchor(getContentView()), Gravity.CENTER, 0, 0);
	}

	/**
	 * Walks the chain of wrapped contexts to the owning Activity and uses its decor view. If there
	 * is none, the content view itself is returned, and a null content view yields null, which
	 * makes showAnchored throw.
	 */
	private static View findWindowAnchor(View contentView) {
		Context context = contentView != null ? contentView.getContext() : null;
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return ((Activity) context).getWindow().getDecorView();
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return contentView;
	}
}
