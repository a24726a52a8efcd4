package com.lanveria.link.ui.find;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Searches the contact list for the typed text and shows the clear icon while there is text.
 */
class SearchTextWatcher implements TextWatcher {

	final ContactFriendsFragment fragment;

	SearchTextWatcher(ContactFriendsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String keyword = s.toString();
		// Empty text makes startSearch restore the full list.
		if (TextUtils.isEmpty(keyword)) {
			fragment.clearIcon.setVisibility(View.INVISIBLE);
		} else {
			fragment.clearIcon.setVisibility(View.VISIBLE);
		}
		fragment.startSearch(keyword);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
