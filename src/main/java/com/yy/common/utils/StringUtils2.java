package com.yy.common.utils;

/** String checks. */
public class StringUtils2 {
    /** Whether {@code text} is null or has no characters. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
