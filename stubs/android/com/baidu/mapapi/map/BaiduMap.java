// Stand-in for the Baidu map SDK: keeps the map status and draws each marker (icon and info window) in the MapView's overlay layer.
package com.baidu.mapapi.map;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    private final FrameLayout overlayLayer;
    private final UiSettings uiSettings = new UiSettings();
    private OnMapClickListener onMapClickListener;
    private MapStatus mapStatus;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi mapPoi);
    }

    BaiduMap(FrameLayout overlayLayer) {
        this.overlayLayer = overlayLayer;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void clear() {
        overlayLayer.removeAllViews();
    }

    public void setMapStatus(MapStatusUpdate update) {
        // The status is only stored, for onTap's centre, and nothing drawn moves, while the Baidu
        // SDK moves the map.
        mapStatus = update.status;
    }

    public void addOverlay(OverlayOptions options) {
        // Every overlay is cast to MarkerOptions, so other overlay kinds, which the Baidu SDK also
        // draws, throw ClassCastException here.
        MarkerOptions marker = (MarkerOptions) options;
        if (marker.icon != null) {
            ImageView icon = new ImageView(overlayLayer.getContext());
            icon.setImageResource(marker.icon.resId);
            overlayLayer.addView(icon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        if (marker.infoWindow != null) {
            InfoWindow window = marker.infoWindow;
            if (window.view.getParent() != null) {
                ((ViewGroup) window.view.getParent()).removeView(window.view);
            }
            window.view.setTranslationY(window.yOffset);
            overlayLayer.addView(window.view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    /** 地图上的点击，报告当前中心点；还没有状态时不报告。 */
    void onTap() {
        if (onMapClickListener != null && mapStatus != null) {
            onMapClickListener.onMapClick(mapStatus.target);
        }
    }
}
