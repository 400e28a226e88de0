/*
 * Registers a session listener with NimUIKit and wraps its one-to-one chat launcher.
 */
package com.netease.nim.erma.session;

import android.content.Context;

import com.netease.nim.erma.ImManager;
import com.netease.nim.uikit.api.NimUIKit;

/**
 * 会话窗口的定制
 */
public class SessionHelper {

    /**
     * 点击聊天对象，查看其详情
     */
    public static void init() {
        // The listener ignores the tapped account and shows details for the first entry of
        // ImManager.getChattingUserInfo().
        NimUIKit.setSessionListener((context, account) -> ImManager.viewDetail(context, ImManager.getChattingUserInfo().get(0)));
    }

    public static void startP2PSession(Context context, String account) {
        NimUIKit.startP2PSession(context, account);
    }
}
