/*
 * Eager singleton whose init ignores its flag and does nothing.
 */
package com.netease.nim.erma;

/**
 * 云信全局监听的注册
 */
public class NIMInitManager {
    private static final NIMInitManager instance = new NIMInitManager();

    public static NIMInitManager getInstance() {
        return instance;
    }

    /**
     * 没有云信服务，无需注册全局监听
     */
    public void init(boolean register) {
    }
}
