/*
 * Enforces the fragment's maxLength on the edit field and toggles the clear icon. onTextChanged
 * keeps the new text. afterTextChanged, which the TextWatcher contract runs afterwards, checks its
 * length. When the text exceeds the limit, the characters from one before the cursor up to the
 * selection end are removed, the text is written back and a toast names the limit.
 */
package com.lanveria.link.ui.infoeditable;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.lanveria.link.StringResourceIds;

class LimitTextWatcher implements TextWatcher {
    final InfoEditFragment owner;
    private int selectionStart;
    private int selectionEnd;
    private CharSequence temp;

    LimitTextWatcher(InfoEditFragment infoEditFragment) {
        super();
        owner = infoEditFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        /** 得到剩余可输入长度 */
        int num = owner.maxLength - editable.length();

        selectionStart = owner.editText.getSelectionStart();
        selectionEnd = owner.editText.getSelectionEnd();
        if (temp.length() > owner.maxLength) {
            // For example, with maxLength 10 and an eleventh character typed at the end, start and
            // end are both 11, so the range from 10 to 11 is deleted and 10 characters remain.
            editable.delete(selectionStart - 1, selectionEnd);
            // setText fires this watcher again, but by then the text is no longer over the limit.
            owner.editText.setText(editable);
            owner.editText.setSelection(selectionEnd);
            owner.showToast(String.format(owner.getString(StringResourceIds.word_limit_num), owner.maxLength));
        }
        // The clear icon is shown exactly when the field holds text.
        if (editable.length() > 0) {
            owner.clearIcon.setVisibility(View.VISIBLE);
        } else {
            owner.clearIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        temp = s;
    }
}
