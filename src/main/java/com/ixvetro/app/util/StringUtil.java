/*
 * Null-to-empty helpers, so a null string is shown as blank text in a TextView.
 */
package com.ixvetro.app.util;

import android.widget.TextView;

/**
 * 空字符串处理
 */
public class StringUtil {

    public static String notNullStr(String s) {
        return s == null ? "" : s;
    }

    public static void setTextViewVal(TextView textView, String s) {
        textView.setText(notNullStr(s));
    }
}
