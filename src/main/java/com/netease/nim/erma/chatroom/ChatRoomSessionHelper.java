package com.netease.nim.erma.chatroom;

/**
 * 聊天室窗口的定制
 */
public class ChatRoomSessionHelper {

    /**
     * 没有自定义内容，无需注册
     */
    public static void init() {
    }
}
