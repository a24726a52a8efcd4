/*
 * RelativeLayout that infers the soft keyboard from changes in its own bottom edge during layout
 * and reports them through the listener. The first layout records its bottom as the baseline and
 * sends KEYBOARD_INIT. Later layouts raise the baseline whenever the bottom grows.
 */
package com.lanveria.link.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.lanveria.link.util.Logger;

public class KeyboardLayout extends RelativeLayout {

	public static final byte KEYBOARD_SHOW = -3;
	public static final byte KEYBOARD_HIDE = -2;
	public static final byte KEYBOARD_INIT = -1;

	private static final String TAG = "CM";

	private boolean laidOut;
	private boolean keyboardShown;
	private int baseBottom;

	private OnSelectionListener keyboardListener;

	public KeyboardLayout(Context context) {
		super(context);
	}

	public KeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public KeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * A listener set after the first layout never receives KEYBOARD_INIT.
	 */
	public void setKeyboardListener(OnSelectionListener keyboardListener) {
		this.keyboardListener = keyboardListener;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (!laidOut) {
			laidOut = true;
			baseBottom = b;
			if (keyboardListener != null) {
				keyboardListener.onSelected(KEYBOARD_INIT);
			}
		} else {
			baseBottom = baseBottom < b ? b : baseBottom;
		}

		// Any bottom above the baseline counts as shown, and KEYBOARD_SHOW is sent on every such
		// layout, not only the first. Example: a baseline of 1800 with b = 1000 gives SHOW; b back
		// at 1800 while shown gives a single HIDE.
		if (laidOut && (baseBottom > b)) {
			keyboardShown = true;
			if (keyboardListener != null) {
				keyboardListener.onSelected(KEYBOARD_SHOW);
			}
			Logger.warn(TAG, "show keyboard.......");
		} else if (laidOut && keyboardShown && baseBottom == b) {
			keyboardShown = false;
			if (keyboardListener != null) {
				keyboardListener.onSelected(KEYBOARD_HIDE);
			}
			Logger.warn(TAG, "hide keyboard.......");
		}
	}

}
