/*
 * Orders PhoneContacts by name using a Chinese-locale Collator.
 */
package com.lanveria.link.ui.find;

import com.lanveria.link.api.data.PhoneContact;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class NameComparator implements Comparator {
	final ContactFriendsFragment owner;

	public NameComparator(ContactFriendsFragment callback) {
		owner = callback;
	}

	public int compare(Object a, Object b) {
		PhoneContact la = (PhoneContact) a;
		PhoneContact lb = (PhoneContact) b;
		Comparator cmp = Collator.getInstance(Locale.CHINA);
		int result = cmp.compare(la.getName(), lb.getName());
		// Collator can return any negative or positive int; callers see only -1, 0 or 1.
		if (result < 0) {
			result = -1;
		} else if (result > 0) {
			result = 1;
		}
		return result;
	}
}
