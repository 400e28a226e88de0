// Stand-in for the Baidu search SDK: a reverse geocoding request.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    /** 没有地理编码服务，答复总是设置的位置，坐标不另用。 */
    public ReverseGeoCodeOption location(LatLng location) {
        return this;
    }
}
