/*
 * Shows a popup with a locally drawn four-character image code, an input box and a confirm button.
 * createCode draws a new random code onto a bitmap and stores it in code, and the confirm handler
 * compares that code with the typed text, ignoring case. A wrong entry redraws the code; a match
 * dismisses the popup and passes the input to the IImageCode callback. Tapping the image also
 * redraws, and setiImageCode must be called before a correct confirm for the callback to run.
 */
package com.ixvetro.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.Random;

/**
 * 图形验证码弹窗
 */
public class CodePopUtils {

    /**
     * 62 characters, the digits plus both letter cases, each equally likely at every position.
     */
    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final int WIDTH = 240;
    private static final int HEIGHT = 90;

    private final Context context;
    private final Random random = new Random();
    private IImageCode iImageCode;
    //当前验证码
    private String code;

    private CodePopUtils(Context context) {
        this.context = context;
    }

    public static CodePopUtils getInstance(Context context) {
        // Each call builds a new instance, so a callback set on one instance is not seen by
        // another.
        return new CodePopUtils(context);
    }

    public void setiImageCode(IImageCode iImageCode) {
        this.iImageCode = iImageCode;
    }

    public void showWindow(View anchor) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        int padding = 30;
        layout.setPadding(padding, padding, padding, padding);
        final ImageView imageView = new ImageView(context);
        // createCode both draws the bitmap and replaces code, so the check on confirm always uses
        // the code currently shown.
        imageView.setImageBitmap(createCode());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView.setImageBitmap(createCode());
            }
        });
        final EditText editText = new EditText(context);
        editText.setHint("请输入图形验证码");
        Button button = new Button(context);
        button.setText("确定");
        layout.addView(imageView);
        layout.addView(editText);
        layout.addView(button);

        // The final true makes the popup focusable, so the EditText can receive keyboard input.
        final PopupWindow popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = editText.getText().toString().trim();
                if (StringUtils.isEmpty(input)) {
                    ToastUtil.showShort(context, "请输入图形验证码");
                } else if (!input.equalsIgnoreCase(code)) {
                    ToastUtil.showShort(context, "图形验证码错误");
                    // A wrong guess replaces the code, so the same image cannot be tried again.
                    imageView.setImageBitmap(createCode());
                } else {
                    popupWindow.dismiss();
                    // The popup closes first and the callback then receives the typed text; with
                    // no callback set, the match only closes the popup.
                    if (iImageCode != null) {
                        iImageCode.getImageCode(input);
                    }
                }
            }
        });
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    //生成4位随机码并画成图片
    private Bitmap createCode() {
        StringBuilder sb = new StringBuilder();
        // Four independent draws from CHARS, so repeated characters such as "aa7a" can occur.
        for (int i = 0; i < 4; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        code = sb.toString();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(230, 230, 230));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(56);
        paint.setFakeBoldText(true);
        for (int i = 0; i < code.length(); i++) {
            paint.setColor(randomColor());
            // Characters sit 55 px apart starting at x = 20, so the fourth starts at 185, inside
            // the 240 px width. Baselines range from 65 to 79, within the 90 px height.
            canvas.drawText(String.valueOf(code.charAt(i)), 20 + i * 55, 65 + random.nextInt(15), paint);
        }
        paint.setStrokeWidth(3);
        for (int i = 0; i < 4; i++) {
            paint.setColor(randomColor());
            // Four random lines, with endpoints anywhere in the bitmap, are drawn over the text.
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    private int randomColor() {
        // Each channel stays below 150, so the colours are dark enough to stand out against the
        // light grey background of 230.
        return Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150));
    }

    public interface IImageCode {
        void getImageCode(String imageCode);
    }
}
