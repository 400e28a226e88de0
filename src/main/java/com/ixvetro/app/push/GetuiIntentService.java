/*
 * An IntentService whose worker thread is named GetuiIntentService; intents reach onHandleIntent
 * one at a time on that thread.
 */
package com.ixvetro.app.push;

import android.app.IntentService;
import android.content.Intent;

/**
 * 个推消息接收服务，由PushManager.registerPushIntentService注册
 */
public class GetuiIntentService extends IntentService {
    public GetuiIntentService() {
        super("GetuiIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
