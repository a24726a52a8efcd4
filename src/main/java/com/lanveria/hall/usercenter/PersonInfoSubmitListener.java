/*
 * Submit button listener for the profile screen: it hides the keyboard, shows the submitting
 * progress, and uploads the avatar only when headEdited is set. AvatarModifyRunnable clears
 * headEdited and dismisses the progress when an avatar result arrives.
 */
package com.lanveria.hall.usercenter;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lanveria.hall.R;

class PersonInfoSubmitListener implements View.OnClickListener {
    
    final PersonInfoActivity activity;

    PersonInfoSubmitListener(PersonInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager manager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(v.getWindowToken(), 0);

		activity.loading.showLoading(
				activity.self.getString(R.string.submiting));
		if (activity.headEdited) {
			activity.uploadHead();
		}
	}
}
