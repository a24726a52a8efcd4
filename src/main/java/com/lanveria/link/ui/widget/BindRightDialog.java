/*
 * Abstract dialog without a title bar that shows a GIF resource in the bind_right layout and, on
 * each show, sends message 0 to its BindRightDialogHandler.
 */
package com.lanveria.link.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.lanveria.link.DrawableIds;
import com.lanveria.link.LayoutIds;
import com.lanveria.link.ViewIds;
import com.lanveria.link.ui.emoji.gif.GifImageView;

public abstract class BindRightDialog extends AlertDialog {
	GifImageView picView;
	Handler mHandler = new BindRightDialogHandler(this);

	public BindRightDialog(Context context) {
		super(context);
	}

	public BindRightDialog(Context context, int theme) {
		super(context, theme);
	}

	public BindRightDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * Dismisses the dialog; subclasses can override this hook.
	 */
	protected void dismissByAction() {
		this.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Requested before super.onCreate and setContentView, because window features must be set
		// before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.bind_right);
		picView = (GifImageView) findViewById(ViewIds.pic_view);
		picView.setGifResource(DrawableIds.spider_bindright, true);
	}

	@Override
	public void show() {
		super.show();
		mHandler.sendEmptyMessage(0);
	}
}
