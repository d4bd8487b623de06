/*
 * Stand-in for a common string helper (not served).
 */
package com.baijiahulian.common.utils;

/**
 * Stand-in for a common string helper (not served).
 */
public class StringUtils {

    /** True for null or "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** True for a non-empty run of digits. */
    public static boolean isNumeric(String s) {
        return !isEmpty(s) && s.chars().allMatch(Character::isDigit);
    }
}
