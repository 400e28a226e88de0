/*
 * Null-tolerant emptiness and equality checks for strings and other character sequences.
 */
package com.ixvetro.app.util;

/**
 * 字符串判断
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    //去掉首尾空白后是否为空
    public static boolean isTrimEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        if (a == b) {
            return true;
        }
        // Null or a length mismatch returns early; otherwise contents are compared as Strings, so
        // a StringBuilder equals a String with the same text.
        if (a == null || b == null || a.length() != b.length()) {
            return false;
        }
        return a.toString().equals(b.toString());
    }
}
