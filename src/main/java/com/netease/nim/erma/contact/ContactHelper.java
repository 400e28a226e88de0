package com.netease.nim.erma.contact;

/**
 * 通讯录列表的定制
 */
public class ContactHelper {

    /**
     * 没有自定义内容，无需注册
     */
    public static void init() {
    }
}
