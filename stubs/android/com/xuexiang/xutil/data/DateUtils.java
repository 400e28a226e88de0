// Stand-in for XUtil DateUtils: formats epoch milliseconds with the given format.
package com.xuexiang.xutil.data;

import java.text.DateFormat;
import java.util.Date;

public final class DateUtils {
    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }
}
