/*
 * Latitude and longitude for one map marker, both 0 until set; MarkPointViewParam adds address
 * text.
 */
package com.ixvetro.app.util.bdMap;

/**
 * 地图标注点
 */
public class MarkPointParam {

    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
