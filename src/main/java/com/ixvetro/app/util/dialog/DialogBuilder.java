/*
 * Builds and shows an alert dialog from the custom layout_alert_dialog layout. Builder setters
 * store title, button text, content, a highlighted span, an icon resource and a title-area flag in
 * a DialogParam, and show() reads them to fill the inflated views. The one OnActionListener gets
 * one of four action codes: ACTION_BTN for the confirm button, ACTION_DEL for the delete icon,
 * ACTION_ICON for the icon and ACTION_TEXT for the highlighted text. The confirm, delete and text
 * actions cancel the dialog before notifying the listener, but the icon action leaves it open.
 */
package com.ixvetro.app.util.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ixvetro.app.R;

public class DialogBuilder {
    public static final int ACTION_BTN = 1;
    public static final int ACTION_DEL = 2;
    public static final int ACTION_ICON = 3;
    public static final int ACTION_TEXT = 4;

    /**
     * The outer class keeps no state; dialogs are made through the nested Builder.
     */
    protected DialogBuilder(@NonNull Context context) {

    }

    public static class Builder {
        private final DialogParam mDialogParam = new DialogParam();
        private OnActionListener onActionListener;
        private Context mContext;

        /**
         * Each setter changes this builder's DialogParam and returns the builder, so calls chain
         * and end with show().
         */
        public Builder(@NonNull Context context) {
            this.mContext = context;
        }

        public Builder setShowTitle(boolean showTitle) {
            mDialogParam.showTitle = showTitle;
            return this;
        }

        public Builder setTitle(String title) {
            mDialogParam.title = title;
            return this;
        }

        public Builder setBtnTitle(String btn) {
            mDialogParam.btnTitle = btn;
            return this;
        }

        public Builder setContent(String content) {
            mDialogParam.content = content;
            return this;
        }

        public Builder setSpan(String span) {
            mDialogParam.span = span;
            return this;
        }

        public Builder setResId(int resId) {
            mDialogParam.resId = resId;
            return this;
        }

        public Builder setOnActionListener(OnActionListener listener) {
            this.onActionListener = listener;
            return this;
        }

        /**
         * Each call inflates a new view and creates a new dialog from the current settings, so one
         * builder can show several dialogs.
         */
        public void show() {
            final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_alert_dialog, null);
            LinearLayout titleImg = view.findViewById(R.id.titleImg);
            ImageView delImg = view.findViewById(R.id.img_del);
            ImageView iconImg = view.findViewById(R.id.img_icon);
            TextView contentTv = view.findViewById(R.id.tv_content);
            TextView titleTv = view.findViewById(R.id.tv_title);
            // The default resId of -1 keeps the icon that the layout defines.
            if (mDialogParam.resId != -1) {
                iconImg.setImageResource(mDialogParam.resId);
            }

            iconImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionListener != null) {
                        onActionListener.onAction(ACTION_ICON);
                    }
                }
            });
            // A null or empty title hides only the title text; showTitle controls the whole
            // titleImg container separately.
            if (TextUtils.isEmpty(mDialogParam.title)) {
                titleTv.setVisibility(View.GONE);
            } else {
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(mDialogParam.title);
            }
            final Button sureBtn = view.findViewById(R.id.btnConfirm);
            sureBtn.setText(mDialogParam.btnTitle);
            // The container is only ever hidden here, never made visible, so its default
            // visibility comes from the layout.
            if (!mDialogParam.showTitle) {
                titleImg.setVisibility(View.GONE);
            }
            builder.setView(view);
            final AlertDialog myDialog = builder.create();
            // Clicking the span cancels the dialog and reports ACTION_TEXT; updateDrawState turns
            // off the link underline.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    myDialog.cancel();
                    if (onActionListener != null) {
                        onActionListener.onAction(ACTION_TEXT);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setUnderlineText(false);
                }
            };
            // With a span, the text from the first occurrence of span to the end of content turns
            // red and clickable. For content "Read the terms" and span "terms" that covers indices
            // 9 to 14. Content without the span text reaches setSpan with a start index of -1.
            if (TextUtils.isEmpty(mDialogParam.span)) {
                contentTv.setText(mDialogParam.content);
            } else {
                SpannableStringBuilder spannableStringBuilder =
                        new SpannableStringBuilder(mDialogParam.content);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED),
                        mDialogParam.content.indexOf(mDialogParam.span), mDialogParam.content.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                contentTv.setText(spannableStringBuilder);

                spannableStringBuilder.setSpan(clickableSpan,
                        mDialogParam.content.indexOf(mDialogParam.span),
                        mDialogParam.content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // LinkMovementMethod is what sends touches to the ClickableSpan; the white
                // highlight color replaces the default shading on the tapped text.
                contentTv.setMovementMethod(LinkMovementMethod.getInstance());
                contentTv.setHighlightColor(Color.WHITE);
                contentTv.setText(spannableStringBuilder);
            }

            Window window = myDialog.getWindow();
            window.setContentView(R.layout.layout_alert_dialog);
            // Only when the context is an AppCompatActivity is the width set to 80% of the
            // display, for example 864 px on a 1080 px screen; other contexts keep the default
            // width.
            if (mContext instanceof AppCompatActivity) {
                AppCompatActivity appCompatActivity = (AppCompatActivity) mContext;
                Display display = appCompatActivity.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = (int) (display.getWidth() * 0.8);
                window.setAttributes(lp);
            }
            myDialog.show();
            // The delete and confirm listeners are attached after show(); each cancels the dialog
            // and then reports ACTION_DEL or ACTION_BTN.
            delImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.cancel();
                    if (onActionListener != null) {
                        onActionListener.onAction(ACTION_DEL);
                    }
                }
            });

            sureBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.cancel();
                    if (onActionListener != null) {
                        onActionListener.onAction(ACTION_BTN);
                    }
                }
            });
        }

        public interface OnActionListener {
            void onAction(int action);
        }
    }
}
