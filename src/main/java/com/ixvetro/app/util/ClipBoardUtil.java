/*
 * Reads plain text from the system clipboard through the application context held by
 * ApplicationWrapper.
 */
package com.ixvetro.app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.ixvetro.app.ApplicationWrapper;

/**
 * 剪贴板
 */
public class ClipBoardUtil {

    //读取剪贴板第一条文本，没有返回""
    public static String paste() {
        ClipboardManager manager = (ClipboardManager) ApplicationWrapper.getInstance().getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null || !manager.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = manager.getPrimaryClip();
        // Each check guards a later call. No clip, zero items, or a first item without text all
        // lead to "", so callers never get null.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }
}
