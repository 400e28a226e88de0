package com.netease.nim.erma.session;

import com.netease.nim.uikit.api.model.LocationProvider;

/**
 * 地理位置提供者
 */
public class NimDemoLocationProvider implements LocationProvider {
}
