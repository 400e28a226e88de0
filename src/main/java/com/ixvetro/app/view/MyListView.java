/*
 * Tracks whether a list sits at its top, at its bottom or in between, and uses that state to hand
 * vertical drags back to an enclosing MyScrollView. The OnScrollListener set in init updates the
 * position state, and dispatchTouchEvent reads it on each move. A downward drag while at the top
 * tells the scroll view it is not at the bottom and lets it intercept touches again. setScrollview
 * must be called before any touch arrives, since the move and cancel branches call the scroll view
 * without a null check.
 */
package com.ixvetro.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class MyListView extends ListView {

    private static final int TOP = 0;
    private static final int MOVE = 1;
    private static final int BOTTOM = 2;
    /**
     * Static, so all MyListView instances read and write the same position state.
     */
    private static int CURRENT = 0;
    private MyScrollView mScrollView;
    /**
     * False from ACTION_DOWN until ACTION_UP, so getHandleOver tells whether the last gesture has
     * ended.
     */
    private boolean mHandleOver;

    private int mLastY = 0;
    private int mDy = 0;

    public MyListView(Context context) {
        super(context);
        init();
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // TOP is set only when the first row sits flush with the top edge; a partly hidden
                // first row counts as MOVE. When the last row is showing but not flush at the
                // bottom, the state stays as it was.
                if (firstVisibleItem == 0) {
                    View firstVisibleItemView = getChildAt(0);
                    if (firstVisibleItemView != null && firstVisibleItemView.getTop() == 0) {
                        CURRENT = TOP;
                    } else if (firstVisibleItemView != null) {
                        CURRENT = MOVE;
                    }
                } else {
                    // Example: first visible 5, 10 visible and 15 in total gives 5 + 10 == 15, so
                    // the end is in view, and BOTTOM is set only if the last child's bottom equals
                    // the list height.
                    if (firstVisibleItem + visibleItemCount == totalItemCount) {
                        View lastVisibleItemView = getChildAt(getChildCount() - 1);
                        if (lastVisibleItemView != null && lastVisibleItemView.getBottom() == getHeight()) {
                            CURRENT = BOTTOM;
                        }
                    } else {
                        CURRENT = MOVE;
                    }
                }
            }
        });
    }

    public void setScrollview(MyScrollView sv) {
        mScrollView = sv;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int y = (int) ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // mDy is the change since the previous event; for example, y 320 after 300 gives
                // 20, and a positive value means the finger moved down.
                mDy = y - mLastY;
                if (mDy > 0) {
                    if (CURRENT == TOP) {
                        mScrollView.setIsBottom(false);
                        mScrollView.requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;

            case MotionEvent.ACTION_DOWN:
                mHandleOver = false;
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture passes true to setIsBottom and lets the scroll view
                // intercept again.
                mScrollView.setIsBottom(true);
                mScrollView.requestDisallowInterceptTouchEvent(false);
                break;

            case MotionEvent.ACTION_UP:
                mHandleOver = true;
                break;
        }
        // Stored after every action so the next MOVE measures from this event; super is always
        // called, so the list still scrolls itself.
        mLastY = y;
        return super.dispatchTouchEvent(ev);
    }

    public boolean getHandleOver() {
        return mHandleOver;
    }
}
