/*
 * Empties the fragment's text field; an attached LimitTextWatcher then sees empty text and hides
 * the clear icon.
 */
package com.lanveria.link.ui.infoeditable;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final InfoEditFragment owner;

    ClearClickListener(InfoEditFragment infoEditFragment) {
        super();
        owner = infoEditFragment;
    }

    @Override
    public void onClick(View view) {
        owner.editText.setText("");
    }
}
