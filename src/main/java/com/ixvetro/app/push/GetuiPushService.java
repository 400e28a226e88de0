/*
 * A plain Service whose onBind returns null, so it can be started but gives no binder to bind to.
 */
package com.ixvetro.app.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推推送服务，由PushManager.initialize注册
 */
public class GetuiPushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
