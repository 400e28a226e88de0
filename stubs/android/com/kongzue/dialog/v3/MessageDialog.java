// Stand-in for DialogV3 MessageDialog: an AlertDialog with a title, a message, an OK and a cancel button.
package com.kongzue.dialog.v3;

import android.content.DialogInterface;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public class MessageDialog extends BaseDialog {

    /**
     * Built on a plain AlertDialog, so DialogV3's themed layouts and DialogSettings.style play no
     * part in this stub.
     */
    public static MessageDialog show(AppCompatActivity activity, String title, String message, String okButton, String cancelButton) {
        MessageDialog messageDialog = new MessageDialog();
        messageDialog.dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(okButton, null).setNegativeButton(cancelButton, null).show();
        return messageDialog;
    }

    public MessageDialog setButtonOrientation(int orientation) {
        ((LinearLayout) ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).getParent()).setOrientation(orientation);
        return this;
    }

    public MessageDialog setOkButton(OnDialogButtonClickListener listener) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (listener == null || !listener.onClick(this, v)) doDismiss();
        });
        return this;
    }
}
