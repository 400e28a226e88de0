/*
 * Parses text after trimming spaces, so " 42 " gives 42; the catch also covers a null argument.
 */
package com.ixvetro.app.util;

/**
 * 数字转换
 */
public class NumberFormatUtils {

    /**
     * 字符串转整数，空或非数字返回0
     */
    public static Integer parseInt(String s) {
        try {
            return Integer.valueOf(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
