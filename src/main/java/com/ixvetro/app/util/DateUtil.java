/*
 * Date helpers built on SimpleDateFormat and Calendar, using the default time zone and locale.
 * Timestamps are milliseconds since the epoch; the string overloads parse them with Long.parseLong
 * and fall back to "" or false on bad input instead of throwing. The yyyy-MM-dd results of
 * getPastDate, getNowDate and getMonthRange are taken from the current clock on each call.
 */
package com.ixvetro.app.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class DateUtil {

    public static String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    public static String YYYY_MM_DD = "yyyy-MM-dd";
    public static String YYYY_MM = "yyyy-MM";
    public static String MM_DD = "MM-dd";

    /**
     * A null or empty format falls back to YYYY_MM_DD_HH_MM_SS; an invalid pattern makes
     * SimpleDateFormat throw, which is caught, so the result is "".
     */
    public static String getTimeByTimeStame(long timeStame, String format) {
        Date date = new Date(timeStame);
        String time = "";
        try {
            SimpleDateFormat sdf = TextUtils.isEmpty(format)
                    ? new SimpleDateFormat(YYYY_MM_DD_HH_MM_SS)
                    : new SimpleDateFormat(format);
            time = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Empty input, or text that is not a whole number such as "12.5", returns "" after printing
     * the stack trace.
     */
    public static String getTimeByTimeStame(String timeStame, String format) {
        if (TextUtils.isEmpty(timeStame)) return "";
        try {
            long stame = Long.parseLong(timeStame);
            return getTimeByTimeStame(stame, format);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static Date parseTime(long timeStamp) {
        return new Date(timeStamp);
    }

    /**
     * 是否为今年
     */
    public static boolean isThisYear(String timeStamp) {
        // Unparseable input returns false rather than throwing.
        boolean is = false;
        try {
            long stame = Long.parseLong(timeStamp);
            is = isThisYear(stame);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return is;
    }


    /**
     * 是否为今年
     */
    public static boolean isThisYear(long timeStamp) {
        // Compares Date.getYear values, both in the default time zone, so only the calendar year
        // matters, not a 365-day window.
        return parseTime(timeStamp).getYear() == new Date().getYear();
    }

    /**
     * Calendar is lenient, so a day of year below 1 rolls into the previous year: on day 5 with
     * past 10 the field becomes -5, which lands late in the previous December. A negative past
     * moves forward instead.
     */
    public static String getPastDate(int past) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - past);
        Date pastDate = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat(YYYY_MM_DD);
        return format.format(pastDate);
    }

    public static String getNowDate() {
        SimpleDateFormat format = new SimpleDateFormat(YYYY_MM_DD);
        return format.format(new Date());
    }


    /*
     * 获取从30天前到今天的日期范围
     *
     * @return HashMap
     * */
    public static HashMap<String, String> getMonthRange() {
        SimpleDateFormat sFmt = new SimpleDateFormat(YYYY_MM_DD);
        HashMap<String, String> map = new HashMap<>();
        Calendar calendar = Calendar.getInstance();
        // Truncates the time to midnight today; the milliseconds are left as they were, which the
        // date-only format ignores.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        map.put("endDate", sFmt.format(calendar.getTime()));
        // Setting HOUR_OF_DAY to -720 on a midnight calendar lets lenient normalization step back
        // 720 hours, that is 30 days, so startDate falls 30 days before endDate.
        calendar.set(Calendar.HOUR_OF_DAY, -(24 * 30));
        map.put("startDate", sFmt.format(calendar.getTime()));
        return map;
    }


}
