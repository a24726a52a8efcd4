package com.lanveria.link.util;

import android.util.SparseArray;

/**
 * A SparseArray of Strings whose {@link #indexOfValue} compares the text (SparseArray compares
 * references).
 */
public class SparseStringArray extends SparseArray<String> {

	/**
	 * The index of the first entry equal to value, or -1.
	 */
	@Override
	public int indexOfValue(String value) {
		for (int i = 0; i < size(); i++) {
			String v = valueAt(i);
			if (value == null ? v == null : value.equals(v)) {
				return i;
			}
		}
		return -1;
	}
}
