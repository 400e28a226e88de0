// Stand-in for XUtil BarUtils: the status bar height from the system's status_bar_height dimen.
package com.xuexiang.xutil.display;

import android.content.res.Resources;

public final class BarUtils {
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
