// Stand-in for DialogV3 InputDialog: an AlertDialog with a title, a message, a text field, an OK and a cancel button.
package com.kongzue.dialog.v3;

import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.InputInfo;

public class InputDialog extends BaseDialog {
    private final AlertDialog.Builder builder;
    private final EditText input;
    private OnInputDialogButtonClickListener okListener;

    private InputDialog(AppCompatActivity activity) {
        input = new EditText(activity);
        builder = new AlertDialog.Builder(activity).setView(input);
    }

    public static InputDialog build(AppCompatActivity activity) {
        return new InputDialog(activity);
    }

    public InputDialog setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public InputDialog setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public InputDialog setOkButton(String text, OnInputDialogButtonClickListener listener) {
        builder.setPositiveButton(text, null);
        okListener = listener;
        return this;
    }

    public InputDialog setCancelButton(String text) {
        builder.setNegativeButton(text, null);
        return this;
    }

    public InputDialog setHintText(String hint) {
        input.setHint(hint);
        return this;
    }

    public InputDialog setInputInfo(InputInfo inputInfo) {
        int type = inputInfo.getInputType();
        input.setInputType((type & InputType.TYPE_MASK_CLASS) == 0 ? type | InputType.TYPE_CLASS_TEXT : type);
        return this;
    }

    public InputDialog setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    /**
     * Shows a plain AlertDialog with an EditText, not DialogV3's own styled layout, so
     * DialogSettings.style has no effect here.
     */
    public InputDialog show() {
        AlertDialog alertDialog = builder.show();
        dialog = alertDialog;
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (okListener == null || !okListener.onClick(this, v, input.getText().toString())) doDismiss();
        });
        return this;
    }
}
