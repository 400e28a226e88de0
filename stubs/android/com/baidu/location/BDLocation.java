// Stand-in for the Baidu location SDK: one reported position, read through getters.
package com.baidu.location;

public class BDLocation {
    double latitude;
    double longitude;
    int locType;
    String coorType;
    String city;
    String district;
    String street;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** 没有精度估计，为 0。 */
    public float getRadius() {
        return 0f;
    }

    public String getCoorType() {
        return coorType;
    }

    public int getLocType() {
        return locType;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }
}
