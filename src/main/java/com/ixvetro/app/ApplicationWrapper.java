/*
 * Keeps one process-wide Context, which the application class sets at startup and other code reads
 * later through the shared instance.
 */
package com.ixvetro.app;

import android.content.Context;

/**
 * 全局Context的持有者，由Application在启动时设置
 */
public class ApplicationWrapper {
    private static final ApplicationWrapper instance = new ApplicationWrapper();
    private Context context;

    public static ApplicationWrapper getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        // Stores the application context, not the caller itself, so passing an Activity here does
        // not keep that Activity referenced.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        // Returns null until setContext has been called.
        return context;
    }
}
