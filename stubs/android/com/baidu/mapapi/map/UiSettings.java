// Stand-in for the Baidu map SDK: the plain map has no compass and no pan/zoom gestures, so these settings change nothing.
package com.baidu.mapapi.map;

public class UiSettings {
    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }
}
