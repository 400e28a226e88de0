// Stand-in for CommonTitleBar: a title bar of a back button, a centre title, a right text and a right custom view slot.
package com.wuhenzhizao.titlebar.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CommonTitleBar extends RelativeLayout {
    public static final int ACTION_LEFT_BUTTON = 2;
    public static final int ACTION_RIGHT_TEXT = 3;
    private final ImageButton leftImageButton;
    private final TextView centerTextView;
    private final TextView rightTextView;
    private final FrameLayout rightCustomView;
    private OnTitleBarListener listener;

    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }

    // Texts come from the layout's centerText/rightText attributes, a layout reference from rightCustomView.
    public CommonTitleBar(Context context, AttributeSet attrs) {
        // Only centerText, rightText and rightCustomView are read below, and the back button is
        // always shown; the library's bar also styles itself from attributes such as titleBarColor
        // and leftType, which this stub ignores.
        super(context, attrs);
        leftImageButton = new ImageButton(context);
        leftImageButton.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        leftImageButton.setBackgroundColor(Color.TRANSPARENT);
        leftImageButton.setOnClickListener(v -> click(v, ACTION_LEFT_BUTTON));
        centerTextView = new TextView(context);
        centerTextView.setTextSize(18);
        rightTextView = new TextView(context);
        rightTextView.setPadding(24, 0, 24, 0);
        rightTextView.setOnClickListener(v -> click(v, ACTION_RIGHT_TEXT));
        rightCustomView = new FrameLayout(context);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            int res = attrs.getAttributeResourceValue(i, 0);
            switch (attrs.getAttributeName(i)) {
                case "centerText":
                    centerTextView.setText(res != 0 ? context.getString(res) : attrs.getAttributeValue(i));
                    break;
                case "rightText":
                    rightTextView.setText(res != 0 ? context.getString(res) : attrs.getAttributeValue(i));
                    break;
                case "rightCustomView":
                    LayoutInflater.from(context).inflate(res, rightCustomView);
                    break;
            }
        }
        add(leftImageButton, ALIGN_PARENT_LEFT);
        add(centerTextView, CENTER_IN_PARENT);
        add(rightTextView, ALIGN_PARENT_RIGHT);
        add(rightCustomView, ALIGN_PARENT_RIGHT);
    }

    private void add(View child, int rule) {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(rule);
        if (child instanceof TextView) ((TextView) child).setGravity(Gravity.CENTER);
        addView(child, params);
    }

    private void click(View v, int action) {
        if (listener != null) listener.onClicked(v, action, null);
    }

    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public ImageButton getLeftImageButton() {
        return leftImageButton;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public View getRightCustomView() {
        return rightCustomView;
    }
}
