// Stand-in for Android-PickerView BasePickerView: a dialog with a 取消/title/确定 bar above the wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

public abstract class BasePickerView {
    protected final LinearLayout wheels;
    private final LinearLayout container;
    private final Dialog dialog;
    protected View clickView;

    protected BasePickerView(Context context, String title, View.OnClickListener cancelListener) {
        // This stub always shows the picker in a dialog. The library adds the picker to the
        // activity's decor view unless it is set up as a dialog, and in that case its getDialog()
        // gives null.
        dialog = new AppCompatDialog(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onClick(v);
            dialog.dismiss();
        });
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            onConfirm();
            dialog.dismiss();
        });
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok);
        wheels = new LinearLayout(context);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        container.addView(bar);
        container.addView(wheels);
        dialog.setContentView(container);
    }

    protected abstract void onConfirm();

    public void show(View v) {
        clickView = v;
        dialog.show();
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }
}
