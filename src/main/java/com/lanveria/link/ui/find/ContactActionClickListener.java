/*
 * Row button handler for the contact list. On click it hands the row's contact and the button's
 * current label to the adapter.
 */
package com.lanveria.link.ui.find;

import android.view.View;
import android.widget.Button;

import com.lanveria.link.api.data.PhoneContact;

class ContactActionClickListener implements View.OnClickListener {
	final ContactAdapter adapter;
	private final PhoneContact contact;

	ContactActionClickListener(ContactAdapter adapter, PhoneContact contact) {
		this.adapter = adapter;
		this.contact = contact;
	}

	@Override
	public void onClick(View v) {
		// The adapter gets the label text rather than a fixed action id, so the text set on the
		// row's button decides what is passed.
		String text = ((Button) v).getText().toString();
		adapter.handleContactAction(contact, text);
	}
}
