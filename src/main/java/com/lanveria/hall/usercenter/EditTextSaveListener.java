/*
 * Save button handler for the signature screen: it hides the keyboard, checks the trimmed text and
 * starts the user modify request, whose answer goes through EditTextSaveCallback to
 * EditTextHandler.
 */
package com.lanveria.hall.usercenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lanveria.data.UserInfo;
import com.lanveria.hall.R;
import com.lanveria.link.user.UserApi;

class EditTextSaveListener implements View.OnClickListener {
    
    final EditTextActivity activity;

    EditTextSaveListener(EditTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		InputMethodManager manager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(v.getWindowToken(), 0);

		// Only the save button starts a request; clicks on other views just hide the keyboard.
		if (v == activity.saveButton) {
			String text = activity.content.getText().toString().trim();
			// Input that is empty or only whitespace is refused with a message, and no request is
			// sent.
			if (TextUtils.isEmpty(text)) {
				activity.showMessage(activity
						.getString(R.string.friends_msg_noempty));
			} else {
				// signText is kept on the activity because EditTextHandler copies it into the user
				// data once the server answers with 1.
				activity.signText = text;

				activity.loading.showLoading(activity.getString(R.string.waiting));
				UserInfo ui = UserInfo.getInstance();
				UserApi.modifyUser(activity, ui.lastLoginTime, "", "", ui.sex,
						0, "", text, true, new EditTextSaveCallback(this));
			}
		}
	}
}
