/*
 * Wraps a click listener and forwards a click only when at least 500 ms have passed since the last
 * forwarded click, measured with elapsedRealtime.
 */
package com.ixvetro.app.impl;

import android.os.SystemClock;
import android.view.View;

/**
 * 防重复点击：500毫秒内的再次点击忽略
 */
public class SingleOnclick implements View.OnClickListener {

    private static final long INTERVAL = 500;
    private final View.OnClickListener listener;
    private long lastClickTime;

    public SingleOnclick(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // A lastClickTime of 0 means nothing has been forwarded yet, so the first click passes.
        // Ignored clicks do not reset the timer. For example, with clicks at 1000, 1300 and 1600
        // ms, the first is forwarded, 1300 is dropped, and 1600 passes because 600 is at least
        // 500.
        if (lastClickTime != 0 && now - lastClickTime < INTERVAL) {
            return;
        }
        lastClickTime = now;
        listener.onClick(v);
    }
}
