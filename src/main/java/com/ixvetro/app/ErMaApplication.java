/*
 * Runs startup once per process in a fixed order: it sets the global context, initializes the
 * utility library, creates the WeChat API client and registers it, and then initializes the IM
 * manager.
 */
package com.ixvetro.app;

import android.app.Application;

import com.netease.nim.erma.ImManager;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xuexiang.xutil.XUtil;

/**
 * 应用入口：初始化全局Context、微信API和云信
 */
public class ErMaApplication extends Application {
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    //微信API
    public static IWXAPI api;
    //个推的clientId
    public static String gexincid;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that code reading ApplicationWrapper afterwards gets a context rather than
        // null.
        ApplicationWrapper.getInstance().setContext(this);
        XUtil.init(this);
        api = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, true);
        // Registers under the same app id that the client was created with.
        api.registerApp(WECHAT_APP_ID);
        ImManager.init(this);
    }
}
