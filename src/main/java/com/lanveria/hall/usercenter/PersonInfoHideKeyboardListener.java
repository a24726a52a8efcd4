/*
 * Click listener for the profile screen that only hides the soft keyboard, passing the clicked
 * view's window token to InputMethodManager with no flags.
 */
package com.lanveria.hall.usercenter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class PersonInfoHideKeyboardListener implements View.OnClickListener {
    
    final PersonInfoActivity activity;

    PersonInfoHideKeyboardListener(PersonInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager manager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(v.getWindowToken(), 0);

	}
}
