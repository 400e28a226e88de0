// Stand-in for DialogV3 BottomMenu: a bottom list dialog of items and 取消; a pick reports the item.
package com.kongzue.dialog.v3;

import android.view.Gravity;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;

public class BottomMenu extends BaseDialog {

    public static BottomMenu show(AppCompatActivity activity, String[] items, OnMenuItemClickListener listener) {
        BottomMenu menu = new BottomMenu();
        menu.dialog = new AlertDialog.Builder(activity)
                .setItems(items, (d, which) -> {
                    if (listener != null) listener.onClick(items[which], which);
                })
                .setNegativeButton("取消", null).create();
        menu.dialog.getWindow().setGravity(Gravity.BOTTOM);
        menu.dialog.show();
        return menu;
    }
}
