package com.nj.baijiayun.module_public.helper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Prices come from the server as yuan strings such as "99.00". Empty or unreadable strings count
 * as 0.
 */
public class PriceUtils {

    public static double parsePrice(String price) {
        try {
            return Double.parseDouble(price.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The price in whole cents, rounded half up, e.g. "0.005" gives 1.
     */
    public static long parsePriceCents(String price) {
        try {
            return new BigDecimal(price.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Two decimals, e.g. "99" gives "99.00".
     */
    public static String formatPriceString(String price) {
        return String.format(Locale.CHINA, "%.2f", parsePriceCents(price) / 100.0);
    }
}
