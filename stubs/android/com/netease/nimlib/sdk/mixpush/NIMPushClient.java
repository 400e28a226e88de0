// Stand-in for the NetEase NIM SDK: vendor push can't be had, so no handler is ever called.
package com.netease.nimlib.sdk.mixpush;

public final class NIMPushClient {
    public static void registerMixPushMessageHandler(MixPushMessageHandler handler) {
    }
}
