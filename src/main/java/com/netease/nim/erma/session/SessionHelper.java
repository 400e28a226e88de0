package com.netease.nim.erma.session;

import android.content.Context;

/**
 * 会话窗口的定制
 */
public class SessionHelper {

    /**
     * 没有自定义内容，无需注册
     */
    public static void init() {
    }

    /**
     * 打开单聊窗口（占位：聊天界面随IM接入后补上）
     */
    public static void startP2PSession(Context context, String account) {
    }
}
