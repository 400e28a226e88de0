// Stand-in for the Baidu map SDK: no map renderer here, a plain view with an overlay layer for markers and the map's own controls (logo, zoom, scale).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

public class MapView extends FrameLayout {
    private final BaiduMap map;
    private final ZoomControls zoomControls;

    /** 子视图依次为：覆盖物层、标志、缩放控件、比例尺。 */
    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xF0, 0xED, 0xE5));
        FrameLayout overlayLayer = new FrameLayout(context);
        addView(overlayLayer);
        map = new BaiduMap(overlayLayer);
        addView(label("地图"), new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
        zoomControls = new ZoomControls(context);
        addView(zoomControls, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        addView(label("比例尺"), new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START));
        // Any click on the view itself goes to onTap, so a tap yields the centre rather than the
        // touched coordinate that the Baidu SDK reports.
        setOnClickListener(v -> map.onTap());
    }

    private TextView label(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.GRAY);
        return view;
    }

    public void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** 没有渲染器，生命周期调用不用做事。 */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
