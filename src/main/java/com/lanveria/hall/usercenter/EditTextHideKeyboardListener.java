/*
 * Click listener for the signature edit screen that hides the soft keyboard, using the clicked
 * view's window token to tell InputMethodManager which window to close it for.
 */
package com.lanveria.hall.usercenter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class EditTextHideKeyboardListener implements View.OnClickListener {
    
    final EditTextActivity activity;

    EditTextHideKeyboardListener(EditTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager manager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
