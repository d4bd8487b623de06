package com.nj.baijiayun.basic.utils;

public class StringUtils2 {

    /**
     * True for null and for a zero-length text. Blank text such as " " is not empty.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
