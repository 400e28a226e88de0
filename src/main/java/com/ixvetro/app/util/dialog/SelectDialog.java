/*
 * Dialog that shows a given view in the given theme and sizes its window to the passed width and
 * height, which may be pixel sizes or the LayoutParams MATCH_PARENT and WRAP_CONTENT values.
 */
package com.ixvetro.app.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * 以指定宽高显示自定义布局的弹窗
 */
public class SelectDialog extends Dialog {

    public SelectDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);
        setContentView(layout);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = width;
        params.height = height;
        getWindow().setAttributes(params);
    }
}
