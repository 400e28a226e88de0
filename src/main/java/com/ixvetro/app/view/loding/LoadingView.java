/*
 * Keeps at most one global progress dialog, which cannot be cancelled, in a static field. Showing
 * a new dialog first dismisses the old one.
 */
package com.ixvetro.app.view.loding;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 全局加载框
 */
public class LoadingView {

    private static Dialog dialog;

    public static void showLoadingDiaLog(Context context) {
        // A null context or a finishing activity is skipped, so no dialog is attached to an
        // activity that is going away.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        dimissLoadingDialog();
        dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dimissLoadingDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so the next show starts from
        // nothing.
        dialog = null;
    }
}
