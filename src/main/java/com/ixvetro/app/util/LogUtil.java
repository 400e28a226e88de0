/*
 * Static logging shortcuts: the one-argument overloads pass an empty string as the first argument
 * to their two-argument forms, and e, w, v and i hand both arguments to the matching orhanobut
 * Logger method.
 */
package com.ixvetro.app.util;

import com.orhanobut.logger.Logger;

/**
 * Description:日志打印
 */
public class LogUtil {


    public static void d(Object msg) {
        d("", msg);
    }

    public static void e(Object msg) {
        e("", msg);
    }

    public static void e(String tag, Object msg) {
        Logger.e(tag, msg);
    }

    public static void w(Object msg) {
        w("", msg);
    }

    public static void d(String tag, Object msg) {
    }


    public static void w(String tag, Object msg) {
        Logger.w(tag, msg);
    }

    public static void v(Object msg) {
        v("", msg);
    }

    public static void v(String tag, Object msg) {
        Logger.v(tag, msg);
    }

    public static void i(Object msg) {
        i("", msg);
    }

    public static void i(String tag, Object msg) {
        Logger.i(tag, msg);
    }
}
