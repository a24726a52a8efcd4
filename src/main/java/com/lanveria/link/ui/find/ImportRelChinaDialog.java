/*
 * An Activity shown as a dialog that offers to import friend relations; its cancel and confirm
 * buttons share one ImportDialogClickListener.
 */
package com.lanveria.link.ui.find;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.lanveria.link.LayoutIds;
import com.lanveria.link.ViewIds;

/**
 * 导入国内版好友关系对话框
 */
public class ImportRelChinaDialog extends Activity {

	private View.OnClickListener clickListener = new ImportDialogClickListener(this);

	private void init() {
		findViewById(ViewIds.cancelBtn).setOnClickListener(clickListener);
		findViewById(ViewIds.confirmBtn).setOnClickListener(clickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android rejects the window feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.dialog_importrelchina);
		init();
	}
}
