// Stand-in for DialogV3 CustomDialog: shows an app layout in a dialog after the app binds its views.
package com.kongzue.dialog.v3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

import com.kongzue.dialog.util.BaseDialog;

public class CustomDialog extends BaseDialog {
    private final AppCompatActivity activity;
    private final int layoutRes;
    private final OnBindView onBindView;
    private boolean cancelable = true, fullScreen;

    public interface OnBindView {
        void onBind(CustomDialog dialog, View v);
    }

    private CustomDialog(AppCompatActivity activity, int layoutRes, OnBindView onBindView) {
        this.activity = activity;
        this.layoutRes = layoutRes;
        this.onBindView = onBindView;
    }

    public static CustomDialog build(AppCompatActivity activity, int layoutRes, OnBindView onBindView) {
        return new CustomDialog(activity, layoutRes, onBindView);
    }

    public CustomDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public CustomDialog setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    /**
     * Shows a bare AppCompatDialog holding the inflated layout, so none of DialogV3's styles or
     * enter and exit animations apply in this stub.
     */
    public void show() {
        View view = LayoutInflater.from(activity).inflate(layoutRes, null);
        dialog = new AppCompatDialog(activity);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        if (onBindView != null) onBindView.onBind(this, view);
        dialog.show();
        if (fullScreen) dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
