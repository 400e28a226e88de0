/*
 * ScrollView that enlarges its header while the user drags down at the top and resets it on
 * release; a tap on the header calls the listener. The drag start is taken from the first move
 * seen at the top, and the scale depends on drag distance against header height.
 */
package com.ixvetro.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 头部可放大的ScrollView：内容的第一个子View为头部，在顶部下拉时放大，松手还原；点击头部查看图片
 */
public class HeadZoomScrollView extends ScrollView {

    public interface OnShowImagesListener {
        void onShow();
    }

    private OnShowImagesListener onShowImagesListener;
    private View head;
    private float downY = -1;

    public HeadZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnShowImagesListener(OnShowImagesListener onShowImagesListener) {
        this.onShowImagesListener = onShowImagesListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Assumes the single content child is a ViewGroup with at least one child; any other
        // layout fails here.
        head = ((ViewGroup) getChildAt(0)).getChildAt(0);
        head.setOnClickListener(v -> {
            if (onShowImagesListener != null) {
                onShowImagesListener.onShow();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && getScrollY() == 0) {
            if (downY < 0) {
                downY = ev.getY();
            }
            // Scale grows by half the drag distance measured in header heights: a 200px header
            // dragged down 100px scales to 1.25, upward drags stay at 1, and max(1, ...) avoids
            // dividing by zero.
            float scale = 1 + Math.max(0, ev.getY() - downY) / Math.max(1, head.getHeight()) / 2;
            head.setScaleX(scale);
            head.setScaleY(scale);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            downY = -1;
            head.setScaleX(1);
            head.setScaleY(1);
        }
        return super.onTouchEvent(ev);
    }
}
