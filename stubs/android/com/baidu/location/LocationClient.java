// Stand-in for the Baidu location SDK: no location service here, start() reports the position set by the system property ixvetro.location.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** 位置取自 "纬度,经度,城市,区县,街道"，只报告一次。 */
    public void start() {
        String[] parts = System.getProperty("ixvetro.location", "39.9151,116.4039,北京市,东城区,东长安街").split(",", -1);
        BDLocation location = new BDLocation();
        location.latitude = Double.parseDouble(parts[0].trim());
        location.longitude = Double.parseDouble(parts[1].trim());
        location.locType = 161;
        location.coorType = option.coorType;
        location.city = parts[2];
        location.district = parts[3];
        location.street = parts[4];
        handler.post(() -> {
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        });
    }

    /**
     * This only drops a report still queued by start, whereas the Baidu SDK stops its location
     * service here.
     */
    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}
