/*
 * ScrollView that stops intercepting touches once it reaches the bottom, letting a nested list
 * receive them.
 */
package com.ixvetro.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 内嵌MyListView的ScrollView：滚到底部后把滑动交给列表
 */
public class MyScrollView extends ScrollView {
    private boolean isBottom;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsBottom(boolean isBottom) {
        this.isBottom = isBottom;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View child = getChildAt(0);
        // Recomputed on every scroll: with content 2000px tall and a view 800px tall, a scroll
        // offset of 1200 or more counts as the bottom.
        isBottom = child != null && t + getHeight() >= child.getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The usual ScrollView intercept logic applies only while not at the bottom.
        return !isBottom && super.onInterceptTouchEvent(ev);
    }
}
