/*
 * Eager singleton that records the most recent contact unread number passed to
 * updateContactUnreadNum.
 */
package com.netease.nim.erma.main.reminder;

/**
 * 未读数提醒
 */
public class ReminderManager {
    private static final ReminderManager instance = new ReminderManager();
    //通讯录未读数
    private int contactUnreadNum;

    public static ReminderManager getInstance() {
        return instance;
    }

    public void updateContactUnreadNum(int unreadNum) {
        contactUnreadNum = unreadNum;
    }
}
