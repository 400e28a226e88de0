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
     * 打开与account的单聊：占位，单聊界面由IM部分（issue 10）接入
     */
    public static void startP2PSession(Context context, String account) {
    }
}
