package com.lanveria.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The link KeyboardLayout, reporting to an ItemSelectListener: -3 when the soft keyboard shows,
 * -2 when it hides again and -1 on the first layout.
 */
public class KeyboardLayout extends com.lanveria.link.ui.widget.KeyboardLayout {

	public KeyboardLayout(Context context) {
		super(context);
	}

	public KeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnResizeListener(ItemSelectListener listener) {
		setKeyboardListener(new ResizeListener(listener));
	}
}
