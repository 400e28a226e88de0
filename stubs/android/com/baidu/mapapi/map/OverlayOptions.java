// Stand-in for the Baidu map SDK: what can be added to the map with BaiduMap.addOverlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
