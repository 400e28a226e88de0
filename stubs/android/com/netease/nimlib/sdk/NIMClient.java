// Stand-in for the NetEase NIM SDK: the IM cloud can't be had, so nothing connects; it serves the local services.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.SystemMessageService;

public final class NIMClient {
    public static void init(Context context, LoginInfo info, SDKOptions options) {
    }

    public static void toggleNotification(boolean on) {
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
    }

    public static <T> T getService(Class<T> clazz) {
        Object service = null;
        if (clazz == AuthService.class) {
            service = (AuthService) NimUIKit::logout;
        } else if (clazz == SystemMessageService.class) {
            // 没有云信服务，也就没有系统消息
            service = (SystemMessageService) () -> 0;
        }
        return clazz.cast(service);
    }
}
