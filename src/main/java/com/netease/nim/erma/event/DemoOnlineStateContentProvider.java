package com.netease.nim.erma.event;

import com.netease.nim.uikit.api.model.OnlineStateContentProvider;

/**
 * 在线状态文案
 */
public class DemoOnlineStateContentProvider implements OnlineStateContentProvider {
}
