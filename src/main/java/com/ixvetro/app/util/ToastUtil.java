/*
 * Shows short or long toasts from any thread: calls on the main thread show at once, calls from
 * other threads are posted to the main looper, and a null context is ignored.
 */
package com.ixvetro.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast提示，任意线程可调用
 */
public class ToastUtil {

    public static void showShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    /**
     * Toast只有长短两种时长，这里按长提示显示
     */
    public static void showWithDuration(Context context, String msg, int duration) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    private static void show(Context context, final String msg, final int length) {
        if (context == null) {
            return;
        }
        // The application context lives as long as the process, so a posted toast does not hold on
        // to an Activity.
        final Context appContext = context.getApplicationContext();
        // Toast needs a Looper thread to show on, so work from other threads is handed to the main
        // looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, msg, length).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, msg, length).show();
                }
            });
        }
    }
}
