// Stand-in for the NetEase NIM SDK: system message queries.
package com.netease.nimlib.sdk.msg;

public interface SystemMessageService {
    int querySystemMessageUnreadCountBlock();
}
