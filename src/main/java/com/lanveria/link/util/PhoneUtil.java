package com.lanveria.link.util;

/**
 * Phone-book numbers.
 */
public class PhoneUtil {

	/**
	 * The number with its separators left out: only digits, a leading '+' and spaces stay, so
	 * "+86 (138) 0013-8000" gives "+86 138 00138000". Null gives null.
	 */
	public static String normalize(String rawNumber) {
		if (rawNumber == null) {
			return null;
		}
		String s = rawNumber.trim();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c >= '0' && c <= '9' || c == ' ' || c == '+' && sb.length() == 0) {
				sb.append(c);
			}
		}
		return sb.toString().trim();
	}
}
