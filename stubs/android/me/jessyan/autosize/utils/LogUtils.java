// Stand-in for AndroidAutoSize LogUtils: debug logging through android.util.Log.
package me.jessyan.autosize.utils;

import android.util.Log;

public final class LogUtils {
    public static void d(String message) {
        Log.d("AutoSize", message);
    }
}
