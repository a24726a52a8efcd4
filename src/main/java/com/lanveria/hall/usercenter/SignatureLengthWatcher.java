/*
 * Trims the signature field when it goes over 50 characters. onTextChanged stores the changed text
 * in temp, and afterTextChanged, which runs after it for the same edit, measures temp against
 * maxLength.
 */
package com.lanveria.hall.usercenter;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanveria.hall.R;

class SignatureLengthWatcher implements TextWatcher {
    
    final EditTextActivity activity;

	private int maxLength;
    private CharSequence temp;
    private int selectionStart;
    private int selectionEnd;
    
    SignatureLengthWatcher(EditTextActivity activity) {
		this.activity = activity;
		maxLength = 50;
	}

	@Override
	public void afterTextChanged(Editable s) {
		int len = maxLength - s.length();

		selectionStart = activity.content.getSelectionStart();
		selectionEnd = activity.content.getSelectionEnd();
		// The length of temp decides. With maxLength 50, a 51st character removes the text from
		// one before the selection start to the selection end and shows the limit message
		// formatted with 50.
		len = temp.length();
		if (len > maxLength) {
			s.delete(selectionStart - 1, selectionEnd);
			activity.content.setText(s);
			activity.content.setSelection(selectionEnd);
			activity.showMessage(String.format(activity
					.getString(R.string.word_limit_num), maxLength));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		temp = s;
	}
}
