package com.lanveria.link.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Win rates as text.
 */
public class PercentFormatUtils {

	/**
	 * part out of total as a percentage with the given number of decimals, rounded half up, and
	 * a '%' sign: (1, 3, 1) gives "33.3%". A total of 0 or less gives 0 ("0.0%").
	 */
	public static String formatPercent(int part, int total, int decimals) {
		BigDecimal percent;
		if (total <= 0) {
			percent = BigDecimal.ZERO;
		} else {
			percent = new BigDecimal(part).multiply(new BigDecimal(100))
					.divide(new BigDecimal(total), Math.max(decimals, 0), RoundingMode.HALF_UP);
		}
		return percent.setScale(Math.max(decimals, 0), RoundingMode.HALF_UP).toPlainString() + "%";
	}
}
