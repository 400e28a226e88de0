// Stand-in for the Baidu search SDK: no geocoding service here, every point reverse-geocodes to the position set by the system property ixvetro.location.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** 位置取自 "纬度,经度,城市,区县,街道"，与定位的设置相同。 */
    public void reverseGeoCode(ReverseGeoCodeOption option) {
        String[] parts = System.getProperty("ixvetro.location", "39.9151,116.4039,北京市,东城区,东长安街").split(",", -1);
        ReverseGeoCodeResult result = new ReverseGeoCodeResult(parts[2], parts[3], parts[4]);
        OnGetGeoCoderResultListener target = listener;
        handler.post(() -> target.onGetReverseGeoCodeResult(result));
    }
}
