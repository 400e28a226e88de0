/*
 * Wraps the Baidu location client to get one usable position fix and pass it to a caller's
 * callback. ininLocation builds the LocationClient, registers the inner listener and sets options:
 * high accuracy, bd09ll coordinates, a 3000 ms request interval, address lookup and GPS on.
 * startLocation then starts requests, and each result reaches
 * MyLocationListener.onReceiveLocation. The first fix whose type is 61 or 161 becomes a
 * BdLocationResult for the callback, and the client is then stopped and released. The listener and
 * the stop methods share the locationClient field, so after any stop, ininLocation must run again
 * before startLocation does anything.
 */
package com.ixvetro.app.util.bdMap;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixvetro.app.util.LogUtil;

//百度定位工具
public class BdLocationUtil {
    //定位成功时返回的错误码
    public static int BD_LOCATION_61 = 61;
    public static int BD_LOCATION_161 = 161;

    private Context mContext;
    private LocationClient locationClient;
    public LocationCallback mLocationCallback;

    public interface LocationCallback {
        void locationResult(BdLocationResult result);
    }

    //开始定位
    public void startLocation() {
        // Doing nothing here means calling this before ininLocation, or after a stop, starts no
        // requests and gives no error.
        if (locationClient == null) {
            return;
        }
        locationClient.start();
    }

    //停止定位
    public void stopLocation() {
        if (locationClient == null) {
            return;
        }
        locationClient.stop();
        // The client is dropped rather than kept, so a later start needs a fresh ininLocation.
        locationClient = null;
    }

    //初始化定位
    public void ininLocation(Context context, LocationCallback locationCallback) {
        if (context == null) {
            return;
        }
        this.mContext = context;
        this.mLocationCallback = locationCallback;
        locationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        MyLocationListener myLocationListener = new MyLocationListener();
        locationClient.registerLocationListener(myLocationListener);
        //高精度定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //坐标类型
        option.setCoorType("bd09ll");
        //设置定位请求间隔
        option.setScanSpan(3000);
        //设置逆地址编码
        option.setIsNeedAddress(true);
        //是否需要设备方向
        option.setNeedDeviceDirect(false);
        //GPS有效时按定位间隔回调定位结果
        option.setLocationNotify(true);
        //当杀掉进程，不退出后台
        option.setIgnoreKillProcess(true);
        //针对逆地址编码，获取POI信息，默认不获取。
        option.setIsNeedLocationPoiList(true);
        //不忽略缓存异常
        option.SetIgnoreCacheException(false);
        //打开GPS
        option.setOpenGps(true);
        //设置是否需要海拔高度信息，默认不需要，true需要
        option.setIsNeedAltitude(false);
        //设置自动回调模式
        option.setOpenAutoNotifyMode();
        // Auto-notify is set twice, and this call's interval matches the 3000 ms scan span set
        // above.
        option.setOpenAutoNotifyMode(3000, 1, 1);
        locationClient.setLocOption(option);
    }

    private class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            double latitude = bdLocation.getLatitude();    //获取纬度信息
            double longitude = bdLocation.getLongitude();    //获取经度信息
            float radius = bdLocation.getRadius();    //获取定位精度，默认值为0.0f

            String coorType = bdLocation.getCoorType();
            //获取经纬度坐标类型，以LocationClientOption中设置过的坐标类型为准

            int errorCode = bdLocation.getLocType();

            String city = bdLocation.getCity();
            //获取城区
            String district = bdLocation.getDistrict();
            //获取街道信息
            String street = bdLocation.getStreet();
            // District and street are joined with null or empty parts dropped, so district "A"
            // with a null street gives "A".
            String adr = (TextUtils.isEmpty(district) ? "" : district) +
                    (TextUtils.isEmpty(street) ? "" : street);
            // The address is padded with two spaces on each side, so "AB" becomes "  AB  ", and
            // that padded form is what callers get.
            String addr = "  " + adr + "  ";

            String latLngCity = "latitude = " + latitude + "  "
                    + "longitude=" + longitude + " "
                    + "coorType = " + coorType + "  " + "errorCode=" + errorCode
                    + "  city = " + city + "  address =" + addr + "";
            LogUtil.d("定位结果:" + JSONObject.toJSONString(bdLocation));
            // Results with any other type are only logged, so requests keep coming every 3000 ms
            // until one of these two types arrives.
            if (errorCode == BD_LOCATION_61 || errorCode == BD_LOCATION_161) {
                if (mLocationCallback != null) {
                    BdLocationResult result = new BdLocationResult();
                    result.setAddress(addr);
                    result.setCity(city);
                    result.setErrorCode(errorCode);
                    result.setLatitude(latitude);
                    result.setLongitude(longitude);
                    result.setCoorType(coorType);
                    mLocationCallback.locationResult(result);
                }
                // Stopping after the first accepted fix makes the utility one-shot; the null check
                // covers a stopLocation call that has already released the client.
                try {
                    if (locationClient != null) {
                        locationClient.stop();
                        locationClient = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }


}
