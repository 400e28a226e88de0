/*
 * Holds one location result: an error code, latitude and longitude, address and city text, and a
 * coordinate type string that can only be set here.
 */
package com.ixvetro.app.util.bdMap;

/**
 * 定位结果
 */
public class BdLocationResult {

    /**
     * Numeric fields stay 0 until set, so an unfilled result reads as error code 0 at position
     * 0,0; strings stay null.
     */
    private int errorCode;
    private double latitude;
    private double longitude;
    private String address;
    private String city;
    private String coorType;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }
}
