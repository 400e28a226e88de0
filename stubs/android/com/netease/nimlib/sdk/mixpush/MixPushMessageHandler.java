// Stand-in for the NetEase NIM SDK: handler of vendor push messages.
package com.netease.nimlib.sdk.mixpush;

public interface MixPushMessageHandler {
}
