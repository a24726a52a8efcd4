/*
 * Opens UnbindPhoneFragment's confirmation dialog when the unbind button is tapped.
 */
package com.lanveria.link.ui.find;

import android.view.View;

class UnbindClickListener implements View.OnClickListener {
	final UnbindPhoneFragment fragment;

	UnbindClickListener(UnbindPhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showUnbindDialog();
	}
}
