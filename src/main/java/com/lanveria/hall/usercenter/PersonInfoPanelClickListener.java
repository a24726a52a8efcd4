/*
 * Avatar panel click listener: it hides the soft keyboard for the clicked view's window, then asks
 * the activity's photoPicker to show its pick dialog.
 */
package com.lanveria.hall.usercenter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class PersonInfoPanelClickListener implements View.OnClickListener {

	final PersonInfoActivity activity;

	PersonInfoPanelClickListener(PersonInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager manager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		activity.photoPicker.showPickDialog();
	}
}
