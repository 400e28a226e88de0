package com.netease.nim.erma.mixpush;

import com.netease.nimlib.sdk.mixpush.MixPushMessageHandler;

/**
 * 厂商推送消息处理
 */
public class DemoMixPushMessageHandler implements MixPushMessageHandler {
}
