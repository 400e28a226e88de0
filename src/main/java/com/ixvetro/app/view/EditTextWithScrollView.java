/*
 * Multiline EditText meant to sit inside a scroll container; it keeps drags for its own text while
 * that text can still scroll.
 */
package com.ixvetro.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 放在ScrollView中的多行输入框：内容可滚动时由自己处理滑动
 */
public class EditTextWithScrollView extends EditText {

    public EditTextWithScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            // Blocks parent interception for every event except ACTION_UP, which hands
            // interception back to the parent.
            getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP);
        }
        return super.onTouchEvent(event);
    }
}
