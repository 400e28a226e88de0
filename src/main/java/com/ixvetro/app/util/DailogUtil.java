/*
 * Thin wrappers around the kongzue dialog library. One shows a message dialog whose buttons stack
 * vertically, with the caller's confirm text and listener on the OK button and a fixed "取消" cancel
 * label; the other shows a bottom menu of choices.
 */
package com.ixvetro.app.util;

import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.MessageDialog;

public class DailogUtil {
    public static void showDialog(@NonNull AppCompatActivity activity,
                                  String title, String content,
                                  String confirmTxt, OnDialogButtonClickListener onDialogButtonClickListener) {
        // A null or empty title, content or confirm text is replaced by "" before
        // MessageDialog.show; only the OK button receives the listener.
        MessageDialog.show(activity,
                TextUtils.isEmpty(title) ? "" : title,
                TextUtils.isEmpty(content) ? "" : content,
                TextUtils.isEmpty(confirmTxt) ? "" : confirmTxt,
                "取消")
                .setButtonOrientation(LinearLayout.VERTICAL)
                .setOkButton(onDialogButtonClickListener);

    }

    /**
     * 展示底部菜单
     *
     * @param titles   选择项目的标题
     * @param listener 选择回调
     */
    public static void showBottomMenu(AppCompatActivity activity, String[] titles,
                                      OnMenuItemClickListener listener) {
        // A null or empty titles array returns without showing a menu, so the listener is never
        // called.
        if (titles == null || titles.length == 0) return;
        BottomMenu.show(activity, titles, listener);
    }
}
