package com.ixvetro.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 头部可下拉放大的ScrollView：在顶部下拉时拉高内容的第一个子View，松手复原；点按头部时通知查看图片
 */
public class HeadZoomScrollView extends ScrollView {

    public interface OnShowImagesListener {
        void onShow();
    }

    private OnShowImagesListener onShowImagesListener;
    private View zoomView;
    private int zoomHeight;
    private float downY;
    private boolean pulling;

    public HeadZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnShowImagesListener(OnShowImagesListener onShowImagesListener) {
        this.onShowImagesListener = onShowImagesListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildAt(0) instanceof ViewGroup && ((ViewGroup) getChildAt(0)).getChildCount() > 0) {
            zoomView = ((ViewGroup) getChildAt(0)).getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (zoomView == null) {
            return super.onTouchEvent(ev);
        }
        float dy = ev.getY() - downY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                zoomHeight = zoomView.getHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                if (getScrollY() == 0 && dy > 0) {
                    pulling = true;
                    setZoomHeight(zoomHeight + (int) (dy / 2));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pulling) {
                    setZoomHeight(zoomHeight);
                    return true;
                }
                if (Math.abs(dy) < ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        && ev.getY() + getScrollY() < zoomView.getBottom() && onShowImagesListener != null) {
                    onShowImagesListener.onShow();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setZoomHeight(int height) {
        ViewGroup.LayoutParams params = zoomView.getLayoutParams();
        params.height = height;
        zoomView.setLayoutParams(params);
    }
}
