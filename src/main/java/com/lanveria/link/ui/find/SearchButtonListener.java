/*
 * Reads the search box, sorts the text into one of three search kinds, and starts the friend
 * search request, whose reply goes to SearchCallback.
 */
package com.lanveria.link.ui.find;

import android.text.TextUtils;
import android.view.View;

import com.lanveria.link.StringResourceIds;
import com.lanveria.link.api.FriendApi;
import com.lanveria.link.common.AppMetaData;
import com.lanveria.link.util.PhoneValidator;

class SearchButtonListener implements View.OnClickListener {
	final SearchFriendFragment fragment;

	SearchButtonListener(SearchFriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden before any toast or result appears.
		fragment.activity.hideKeyboard(v);
		String input = fragment.searchInput.getText().toString();
		if (TextUtils.isEmpty(input)) {
			fragment.showToast(fragment.activity.getString(StringResourceIds.friends_search_noempty));
		} else {
			// The phone test runs before the digits-only test, so digit input that PhoneValidator
			// accepts as a phone gets 10006, and only other digit strings fall through to 10004.
			// The chosen kind stays on the fragment and later feeds sendFriendMessage.
			if (PhoneValidator.isPhoneNumber(input)) {
				fragment.searchType = 10006;
			} else if (PhoneValidator.isEmail(input)) {
				fragment.searchType = 10005;
			} else if (TextUtils.isDigitsOnly(input)) {
				fragment.searchType = 10004;
			} else {
				// Input that matches none of the three forms stops here, with no request and no
				// progress dialog.
				fragment.showToast(fragment.activity.getString(StringResourceIds.friends_search_noformat));
				return;
			}
			// SearchResponseRunnable or SearchMessageHandler closes this dialog, depending on how
			// the reply turns out.
			fragment.activity.loadingDialog.showProgress(fragment.activity.getString(StringResourceIds.search_loading));
			FriendApi.findFriendsByInput(fragment.activity, true,
					AppMetaData.getSpiderGameType(fragment.activity), input,
					new SearchCallback(this));
		}
	}
}
