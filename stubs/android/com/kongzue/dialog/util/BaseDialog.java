// Stand-in for DialogV3 BaseDialog: holds the shown android.app.Dialog and closes it.
package com.kongzue.dialog.util;

import android.app.Dialog;

public abstract class BaseDialog {
    protected Dialog dialog;

    public void doDismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public Dialog getDialog() {
        return dialog;
    }
}
