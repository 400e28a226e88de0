/*
 * Static holder, shared across the process, for the application context, the current IM account
 * and a launch flag. Preferences and UserPreferences reach their SharedPreferences through this
 * context.
 */
package com.netease.nim.erma;

import android.app.Application;
import android.content.Context;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 云信全局缓存
 */
public class ImCache {
    private static Context context;
    private static String account;
    //主界面是否正在启动
    public static boolean mainTaskLaunching;

    public static void setContext(Application application) {
        // Must be called before Preferences or UserPreferences is used, since both call
        // getContext().
        context = application;
    }

    public static Context getContext() {
        return context;
    }

    public static void setAccount(String account) {
        ImCache.account = account;
    }

    public static String getAccount() {
        return account;
    }

    /**
     * 默认的状态栏提醒配置
     */
    public static StatusBarNotificationConfig getNotificationConfig() {
        // Each call returns a new config with default values.
        return new StatusBarNotificationConfig();
    }
}
