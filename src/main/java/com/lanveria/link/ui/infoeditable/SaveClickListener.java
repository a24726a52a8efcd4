/*
 * Handles the save button and both sex choices of the edit fragment, dispatching on the fragment's
 * fromType. Each text mode reads and checks its input, stores the value in the matching fragment
 * field and calls submit with that mode, which reads the field back. Sex mode goes straight to
 * onSexClicked with the clicked view.
 */
package com.lanveria.link.ui.infoeditable;

import android.text.TextUtils;
import android.view.View;

import com.lanveria.link.StringResourceIds;

class SaveClickListener implements View.OnClickListener {
    final InfoEditFragment owner;

    SaveClickListener(InfoEditFragment infoEditFragment) {
        super();
        owner = infoEditFragment;
    }

    @Override
    public void onClick(View view) {
        // Read once for the text modes; age mode reads its own field instead.
        String text = owner.editText.getText().toString();
        switch (owner.fromType) {
            // In sex mode the save button is hidden, so the click comes from the man or woman
            // view. updateSexCheck redraws the marks from the sex value as it stands, before
            // onSexClicked sets it from the clicked view.
            case InfoEditFragment.MODIFY_SEX:
                owner.updateSexCheck();
                owner.onSexClicked(view);
                break;
            case InfoEditFragment.MODIFY_AREA:
                // Area mode needs no text; submit takes the selected city from the city adapter.
                owner.submit(InfoEditFragment.MODIFY_AREA);
                break;
            case InfoEditFragment.MODIFY_NAME:
                // An empty name, age or signature is refused with a toast and nothing is sent.
                if (TextUtils.isEmpty(text)) {
                    owner.showToast(owner.getString(
                            StringResourceIds.input_no_empty));
                    return;
                }
                owner.nick = text;
                owner.submit(InfoEditFragment.MODIFY_NAME);
                break;
            case InfoEditFragment.MODIFY_AGE:
                text = owner.ageEdit.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    owner.showToast(owner.getString(
                            StringResourceIds.input_no_empty));
                    return;
                }
                // Text that is not a number, or too big for an int, is rejected with a toast and
                // nothing is submitted.
                try {
                    owner.age = Integer.parseInt(text);
                } catch (NumberFormatException e) {
                    owner.showToast(owner.getString(
                            StringResourceIds.input_no_empty));
                    return;
                }
                owner.submit(InfoEditFragment.MODIFY_AGE);
                break;
            case InfoEditFragment.MODIFY_REMARK:
                // An empty remark is allowed and is submitted as an empty string.
                if (TextUtils.isEmpty(text)) {
                    text = "";
                }
                owner.remark = text;
                owner.submit(InfoEditFragment.MODIFY_REMARK);
                break;
            case InfoEditFragment.MODIFY_SIGN:
                if (TextUtils.isEmpty(text)) {
                    owner.showToast(owner.getString(
                            StringResourceIds.input_no_empty));
                    return;
                }
                owner.sign = text;
                owner.submit(InfoEditFragment.MODIFY_SIGN);
                break;
        }
    }
}
