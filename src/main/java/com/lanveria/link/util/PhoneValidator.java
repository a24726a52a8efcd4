package com.lanveria.link.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Tests of the account forms the app accepts: a mainland mobile number (11 digits starting with
 * 1) or an e-mail address.
 */
public class PhoneValidator {

	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	private static final Pattern EMAIL = Pattern
			.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	/**
	 * True for a mobile number such as "13800138000".
	 */
	public static boolean isPhoneNumber(String text) {
		return !TextUtils.isEmpty(text) && MOBILE.matcher(text.trim()).matches();
	}

	/**
	 * The same test as {@link #isPhoneNumber(String)}.
	 */
	public static boolean isPhone(String text) {
		return isPhoneNumber(text);
	}

	/**
	 * True for an e-mail address such as "a.b@example.com".
	 */
	public static boolean isEmail(String text) {
		return !TextUtils.isEmpty(text) && EMAIL.matcher(text.trim()).matches();
	}

	/**
	 * The same test as {@link #isEmail(String)}.
	 */
	public static boolean isEmailAddress(String text) {
		return isEmail(text);
	}

	/**
	 * True for a phone-book number that is a mobile number once its country prefix (+86, 0086,
	 * 86) and spaces are left out, e.g. "+86 138 0013 8000".
	 */
	public static boolean isValid(String number) {
		if (TextUtils.isEmpty(number)) {
			return false;
		}
		String n = number.replace(" ", "");
		if (n.startsWith("+86")) {
			n = n.substring(3);
		} else if (n.startsWith("0086")) {
			n = n.substring(4);
		} else if (n.startsWith("86") && n.length() == 13) {
			n = n.substring(2);
		}
		return isPhoneNumber(n);
	}
}
