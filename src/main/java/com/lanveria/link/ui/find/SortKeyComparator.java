/*
 * Orders PhoneContacts by sort key with String.compareTo, which compares UTF-16 code units rather
 * than using locale collation.
 */
package com.lanveria.link.ui.find;

import com.lanveria.link.api.data.PhoneContact;

import java.util.Comparator;

public class SortKeyComparator implements Comparator {
	final ContactFriendsFragment owner;

	public SortKeyComparator(ContactFriendsFragment callback) {
		owner = callback;
	}

	public int compare(Object a, Object b) {
		PhoneContact la = (PhoneContact) a;
		PhoneContact lb = (PhoneContact) b;
		return la.getSortKey().compareTo(lb.getSortKey());
	}
}
