package com.netease.nim.erma.session;

/**
 * 会话窗口的定制
 */
public class SessionHelper {

    /**
     * 没有自定义内容，无需注册
     */
    public static void init() {
    }
}
