// Stand-in for the NetEase NIM SDK: status bar notification settings, none needed without the IM cloud.
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
}
