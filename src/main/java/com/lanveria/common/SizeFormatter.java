/*
 * Formats byte counts as text with B, KB, MB or GB units, and computes integer percentages.
 */
package com.lanveria.common;

public class SizeFormatter {

	private static String[] UNITS = new String[] { "B", "KB", "MB", "GB" };

	public static String formatDecimal(double d, int precision) {
		String string = String.valueOf(d);
		// Truncates rather than rounds the text of d: 3.14159 with precision 2 gives 3.14.
		// Precision 0 leaves a trailing point, as in "3.".
		int point = string.indexOf(".");
		String integers = string.substring(0, point + 1);

		int fractionLen = string.substring(point + 1).length();
		fractionLen = Math.min(fractionLen, precision);

		String fractions = string.substring(point + 1,
				point + 1 + fractionLen);
		return  integers + fractions;
	}

	public static String formatSize(double d, int fraction) {
		int unitIndex = 0;
		// Divides only while above 1024, so exactly 1024 stays 1024B, while 1536 with one fraction
		// digit gives 1.5KB.
		while (d > 1024) {
			d = d / 1024;
			unitIndex++;
		}

		return formatDecimal(d, fraction) + UNITS[unitIndex];
	}

	public static int percent(double nominator, double denominator) {
		// A zero denominator gives 0, and the cast truncates, so 2 of 3 gives 66.
		return (denominator == 0) ? 0 : (int) ((nominator / denominator) * 100);
	}

	public static String formatBytes(long length) {
		int unitIndex = 0;
		// Integer division truncates at each step, so 1536 bytes gives 1KB.
		while (length > 1024) {
			length = length / 1024;
			unitIndex++;
		}

		return length + UNITS[unitIndex];
	}
}
