// Stand-in for the Baidu map SDK: a view shown above a marker, yOffset pixels from it.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    final View view;
    final int yOffset;

    /** 窗口总跟着它的标注显示，位置不另用。 */
    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.yOffset = yOffset;
    }
}
