// Stand-in for HMS ActivityMgr: without Huawei push there are no activities to track.
package com.huawei.hms.support.common;

import android.app.Application;

public enum ActivityMgr {
    INST;

    public void init(Application application) {
    }
}
