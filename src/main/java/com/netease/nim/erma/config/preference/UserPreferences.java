/*
 * Keeps IM notification settings in the im_user_preferences file: an on/off toggle, and a
 * status-bar notification config stored as fastjson text.
 */
package com.netease.nim.erma.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.netease.nim.erma.ImCache;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 云信用户设置
 */
public class UserPreferences {
    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    private static final String KEY_STATUS_BAR_CONFIG = "status_bar_notification_config";

    //消息提醒，默认开启
    public static boolean getNotificationToggle() {
        return getSharedPreferences().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    //未保存过时返回null
    public static StatusBarNotificationConfig getStatusConfig() {
        String json = getSharedPreferences().getString(KEY_STATUS_BAR_CONFIG, null);
        // The stored string is the fastjson text written by setStatusConfig, read back into a new
        // config object.
        return json == null ? null : JSON.parseObject(json, StatusBarNotificationConfig.class);
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        // Replaces the whole stored config with its JSON text.
        getSharedPreferences().edit().putString(KEY_STATUS_BAR_CONFIG, JSON.toJSONString(config)).apply();
    }

    private static SharedPreferences getSharedPreferences() {
        // Uses a different file from Preferences, so these settings and the saved login are kept
        // apart.
        return ImCache.getContext().getSharedPreferences("im_user_preferences", Context.MODE_PRIVATE);
    }
}
