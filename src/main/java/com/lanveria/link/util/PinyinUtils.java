package com.lanveria.link.util;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * Pinyin of Chinese names, for sorting and searching friends and contacts. Han characters are
 * spelled through ICU's "Han-Latin" transliterator; other characters stay as they are.
 */
public class PinyinUtils {

	/**
	 * Order given to a name that does not start with a letter A-Z, so that it sorts after them.
	 */
	public static final int OTHER_CHAR_CODE = 'Z' + 1;

	private static Transliterator transliterator;

	private static synchronized Transliterator getTransliterator() {
		if (transliterator == null) {
			transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
		}
		return transliterator;
	}

	private static boolean isHan(int codePoint) {
		return Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN;
	}

	private static String spell(int codePoint) {
		String s = getTransliterator().transliterate(new String(Character.toChars(codePoint)));
		return s.replace(" ", "").toLowerCase(Locale.US);
	}

	/**
	 * The name with every Han character replaced by its pinyin without tone, in lower case:
	 * "张三" gives "zhangsan", "Tom李" gives "Tomli". Null gives "".
	 */
	public static String toPinyin(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length();) {
			int cp = text.codePointAt(i);
			if (isHan(cp)) {
				sb.append(spell(cp));
			} else {
				sb.appendCodePoint(cp);
			}
			i += Character.charCount(cp);
		}
		return sb.toString();
	}

	/**
	 * The searchable initials of a name in upper case: each Han character gives the first letter
	 * of its pinyin, other characters stay ("张三Tom" gives "ZSTOM"). Null gives "".
	 */
	public static String toUpperCaseSafe(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length();) {
			int cp = text.codePointAt(i);
			if (isHan(cp)) {
				String py = spell(cp);
				if (py.length() > 0) {
					sb.append(py.charAt(0));
				}
			} else {
				sb.appendCodePoint(cp);
			}
			i += Character.charCount(cp);
		}
		return sb.toString().toUpperCase(Locale.US);
	}

	/**
	 * The sort code of a pinyin name: the code of its first letter in upper case ('A' = 65 ...
	 * 'Z' = 90), or {@link #OTHER_CHAR_CODE} when it is empty or starts with anything else.
	 */
	public static int getFirstCharCode(String pinyin) {
		if (pinyin == null || pinyin.length() == 0) {
			return OTHER_CHAR_CODE;
		}
		char c = Character.toUpperCase(pinyin.charAt(0));
		if (c >= 'A' && c <= 'Z') {
			return c;
		}
		return OTHER_CHAR_CODE;
	}
}
