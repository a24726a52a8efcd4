/*
 * Hides the keyboard on any click. Only for the save button does it then send the trimmed nickname
 * as a profile change, with a waiting dialog shown until NickNameSaveCallback relays the result.
 */
package com.lanveria.hall.usercenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

import com.lanveria.data.UserInfo;
import com.lanveria.hall.R;
import com.lanveria.link.user.UserApi;

class NickNameSaveClickListener implements OnClickListener {

	final EditNickNameActivity activity;

	NickNameSaveClickListener(EditNickNameActivity nickNameActivity) {
		this.activity = nickNameActivity;
	}

	@Override
	public void onClick(View v) {
		((InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(v.getWindowToken(), 0);
		// Other views sharing this listener only get the keyboard hidden.
		if (v == activity.saveButton) {

			String content = activity.content.getText().toString().trim();
			// Trimming first means a name of only spaces counts as empty and is rejected before
			// any request.
			if (TextUtils.isEmpty(content)) {
				activity.showMessage(activity
						.getString(R.string.friends_msg_noempty));
			} else {
				// Stored on the activity before the request goes out, so it is set even if the
				// change later fails.
				activity.nickName = content;
				activity.loading.showLoading(activity
						.getString(R.string.waiting));
				UserInfo userInfo = UserInfo.getInstance();
				UserApi.modifyUser(activity, userInfo.lastLoginTime, content,
						"", userInfo.sex, 0, "", "", true, new NickNameSaveCallback(this));
			}
		}
	}

}
