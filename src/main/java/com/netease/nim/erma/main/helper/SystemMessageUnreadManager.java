/*
 * Eager singleton holding one unread count for system messages. The setter stores any value given,
 * with no bounds check.
 */
package com.netease.nim.erma.main.helper;

/**
 * 系统消息未读数
 */
public class SystemMessageUnreadManager {
    private static final SystemMessageUnreadManager instance = new SystemMessageUnreadManager();
    private int sysMsgUnreadCount = 0;

    public static SystemMessageUnreadManager getInstance() {
        return instance;
    }

    public int getSysMsgUnreadCount() {
        return sysMsgUnreadCount;
    }

    public void setSysMsgUnreadCount(int unreadCount) {
        this.sysMsgUnreadCount = unreadCount;
    }
}
