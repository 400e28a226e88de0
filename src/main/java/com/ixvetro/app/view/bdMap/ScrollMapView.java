/*
 * Keeps a scrolling parent from taking drags meant for the map inside this FrameLayout. On touch
 * down it tells its parent not to intercept, and on touch up it allows interception again; the
 * normal dispatch then delivers each event to the children.
 */
package com.ixvetro.app.view.bdMap;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ScrollMapView extends FrameLayout {

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Only down and up change the flag; move events pass through while interception stays
        // blocked.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Disallow ScrollView to intercept touch events.
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                // Allow ScrollView to intercept touch events.
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        // Handle MapView's touch events.
        return super.dispatchTouchEvent(event);
    }

    public ScrollMapView(Context context) {
        super(context);
    }

    public ScrollMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
