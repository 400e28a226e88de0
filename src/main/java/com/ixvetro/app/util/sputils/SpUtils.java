/*
 * Stores strings and ints in one private SharedPreferences file; a string saved with a lifetime
 * also gets a companion key holding its expiry time, and reads drop strings past that time.
 */
package com.ixvetro.app.util.sputils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存取，文件名为包名
 */
public class SpUtils {

    //有效期后缀，存过期时间点(毫秒)
    private static final String EXPIRE = "_expire";
    private final SharedPreferences sp;

    private SpUtils(Context context) {
        Context appContext = context.getApplicationContext();
        sp = appContext.getSharedPreferences(appContext.getPackageName(), Context.MODE_PRIVATE);
    }

    public static SpUtils getInstance(Context context) {
        return new SpUtils(context);
    }

    public String getString(String key, String def) {
        // An expiry of 0 means none was set; once a stored time has passed, both keys are removed
        // and the default is returned.
        long expire = sp.getLong(key + EXPIRE, 0);
        if (expire != 0 && System.currentTimeMillis() > expire) {
            sp.edit().remove(key).remove(key + EXPIRE).apply();
            return def;
        }
        return sp.getString(key, def);
    }

    public void setString(String key, String value) {
        // Clears any earlier expiry so the new value never lapses.
        sp.edit().putString(key, value).remove(key + EXPIRE).apply();
    }

    //保存saveSeconds秒，过期后读取返回默认值
    public void setString(String key, String value, int saveSeconds) {
        sp.edit().putString(key, value)
                .putLong(key + EXPIRE, System.currentTimeMillis() + saveSeconds * 1000L).apply();
    }

    public void setInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }
}
