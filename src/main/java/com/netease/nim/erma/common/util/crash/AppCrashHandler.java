/*
 * Creating the singleton installs a default uncaught-exception handler. It logs the thread name
 * and stack trace, then passes the exception to whichever default handler was set before.
 */
package com.netease.nim.erma.common.util.crash;

import android.content.Context;
import android.util.Log;

/**
 * 未捕获异常处理：记录日志后交给原来的处理器
 */
public class AppCrashHandler {
    private static AppCrashHandler instance;

    private AppCrashHandler() {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> {
            Log.e("AppCrashHandler", "未捕获异常，线程：" + thread.getName(), ex);
            // With no earlier handler, the exception is only logged.
            if (previous != null) {
                previous.uncaughtException(thread, ex);
            }
        });
    }

    /**
     * Synchronized so that concurrent first calls install the handler only once.
     */
    public static synchronized AppCrashHandler getInstance(Context context) {
        if (instance == null) {
            instance = new AppCrashHandler();
        }
        return instance;
    }
}
