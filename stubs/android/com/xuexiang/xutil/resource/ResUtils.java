// Stand-in for XUtil ResUtils: reads strings from the app's resources.
package com.xuexiang.xutil.resource;

import com.xuexiang.xutil.XUtil;

public final class ResUtils {
    public static String getString(int resId) {
        return XUtil.getContext().getResources().getString(resId);
    }
}
