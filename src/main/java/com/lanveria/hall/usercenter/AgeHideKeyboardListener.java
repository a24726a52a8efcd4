/*
 * Click listener for the edit-age screen that closes the soft keyboard by asking the input method
 * service to hide input for the clicked view's window.
 */
package com.lanveria.hall.usercenter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

class AgeHideKeyboardListener implements OnClickListener {

	final EditAgeActivity activity;

	AgeHideKeyboardListener(EditAgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 hides the keyboard however it was opened.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
