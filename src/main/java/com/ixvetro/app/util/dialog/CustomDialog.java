/*
 * Confirm-style dialog built in code: the chained setters only store title, message, button texts
 * and listeners, and build() turns them into views. Setters must therefore come before build(),
 * and build() must come before show(); values set after build() do not reach the screen. The root
 * is a white vertical column holding the title, the message and a row of two equal-width buttons,
 * cancel in gray on the left and confirm in red on the right.
 */
package com.ixvetro.app.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通用提示框：标题、内容、取消与确定按钮，点击按钮后关闭
 */
public class CustomDialog extends Dialog {

    private String title;
    private CharSequence message;
    private String cancelText;
    private String sureText;
    private View.OnClickListener sureListener;
    private View.OnClickListener cancelListener;

    public CustomDialog(Context context) {
        super(context);
        // Must run before any content view is set, so it happens in the constructor, ahead of
        // build().
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public CustomDialog title(String title) {
        this.title = title;
        return this;
    }

    public CustomDialog message(CharSequence message) {
        this.message = message;
        return this;
    }

    public CustomDialog cancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public CustomDialog sureText(String sureText) {
        this.sureText = sureText;
        return this;
    }

    public CustomDialog setSureOnClickListener(View.OnClickListener listener) {
        this.sureListener = listener;
        return this;
    }

    public CustomDialog setCancelOnClickListener(View.OnClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public CustomDialog build() {
        Context context = getContext();
        int padding = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Bottom padding is 0; the buttons' own 12dp vertical padding provides the space below
        // them.
        root.setPadding(padding, padding, padding, 0);

        TextView tvTitle = new TextView(context);
        tvTitle.setText(title);
        tvTitle.setTextSize(17);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvTitle.setGravity(Gravity.CENTER);
        root.addView(tvTitle);

        TextView tvMessage = new TextView(context);
        tvMessage.setText(message);
        tvMessage.setTextSize(15);
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setPadding(0, padding, 0, padding);
        root.addView(tvMessage);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(button(cancelText, Color.GRAY, cancelListener));
        buttons.addView(button(sureText, Color.parseColor("#ffff4444"), sureListener));
        root.addView(buttons);

        setContentView(root);
        return this;
    }

    // 按钮：先关闭弹窗再回调
    private TextView button(String text, int color, final View.OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, dp(12), 0, dp(12));
        // Width 0 with weight 1 splits the row evenly between the two buttons whatever the length
        // of their text.
        button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling the listener, so the listener sees a closed dialog, and
                // a null listener still closes it.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return button;
    }

    private int dp(int value) {
        // Scales by screen density and truncates: 16dp at density 2.75 gives 44px.
        return (int) (value * getContext().getResources().getDisplayMetrics().density);
    }
}
