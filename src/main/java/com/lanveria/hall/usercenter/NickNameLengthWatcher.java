/*
 * Trims the nickname field when it goes over 20 characters. onTextChanged stores the changed text
 * in temp, and afterTextChanged, which TextWatcher calls after it for the same edit, measures temp
 * against maxLength.
 */
package com.lanveria.hall.usercenter;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanveria.hall.R;

class NickNameLengthWatcher implements TextWatcher {
    
    final EditNickNameActivity activity;

	private int maxLength;
    private CharSequence temp;
    private int selectionStart;
    private int selectionEnd;
    
    NickNameLengthWatcher(EditNickNameActivity activity) {
		this.activity = activity;
		maxLength = 20;
	}

	@Override
	public void afterTextChanged(Editable s) {
		selectionStart = activity.content.getSelectionStart();
		selectionEnd = activity.content.getSelectionEnd();
		int len = temp.length();
		// With maxLength 20, a 21st character triggers the trim. The text from one before the
		// selection start to the selection end is removed, the result is written back to the
		// field, and the 20-character limit message is shown.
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
