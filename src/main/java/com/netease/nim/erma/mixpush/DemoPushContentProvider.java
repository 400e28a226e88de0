package com.netease.nim.erma.mixpush;

import com.netease.nim.uikit.api.model.CustomPushContentProvider;

/**
 * 自定义推送文案
 */
public class DemoPushContentProvider implements CustomPushContentProvider {
}
