/*
 * Reads and writes the IM account and token in a private SharedPreferences file named
 * im_preferences, opened through the context held by ImCache.
 */
package com.netease.nim.erma.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nim.erma.ImCache;

/**
 * 保存的云信登录信息
 */
public class Preferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        // apply() writes to disk in the background, but later reads in this process see the new
        // value at once.
        getSharedPreferences().edit().putString(KEY_USER_ACCOUNT, account).apply();
    }

    public static String getUserAccount() {
        // Returns null when nothing has been saved yet.
        return getSharedPreferences().getString(KEY_USER_ACCOUNT, null);
    }

    public static void saveUserToken(String token) {
        getSharedPreferences().edit().putString(KEY_USER_TOKEN, token).apply();
    }

    public static String getUserToken() {
        return getSharedPreferences().getString(KEY_USER_TOKEN, null);
    }

    private static SharedPreferences getSharedPreferences() {
        return ImCache.getContext().getSharedPreferences("im_preferences", Context.MODE_PRIVATE);
    }
}
