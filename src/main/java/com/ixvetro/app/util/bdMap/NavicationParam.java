/*
 * Carries the start and end of a route as separate latitude and longitude doubles with address
 * text for each end, plus address and workPlace strings; workPlace can only be set here.
 */
package com.ixvetro.app.util.bdMap;

/**
 * 导航起点终点参数
 */
public class NavicationParam {

    /**
     * Each coordinate defaults to 0 until its setter runs, so a missing start or end point reads
     * as 0,0 rather than failing.
     */
    private double startLat;
    private double startLng;
    private double endLat;
    private double endLng;
    /**
     * Address fields stay null until set; nothing here checks that they match the coordinates.
     */
    private String startAddr;
    private String endAddr;
    private String address;
    private String workPlace;

    public double getStartLat() {
        return startLat;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public double getStartLng() {
        return startLng;
    }

    public void setStartLng(double startLng) {
        this.startLng = startLng;
    }

    public double getEndLat() {
        return endLat;
    }

    public void setEndLat(double endLat) {
        this.endLat = endLat;
    }

    public double getEndLng() {
        return endLng;
    }

    public void setEndLng(double endLng) {
        this.endLng = endLng;
    }

    public String getStartAddr() {
        return startAddr;
    }

    public void setStartAddr(String startAddr) {
        this.startAddr = startAddr;
    }

    public String getEndAddr() {
        return endAddr;
    }

    public void setEndAddr(String endAddr) {
        this.endAddr = endAddr;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
    }
}
