/*
 * A Glide BitmapTransformation that shrinks the source by a factor of 4 in each dimension, applies
 * a box blur of radius 10 first along rows and then along columns, and returns the small blurred
 * bitmap from Glide's pool. The result stays at the reduced size and ignores outWidth and
 * outHeight. updateDiskCacheKey, equals and hashCode all depend only on the fixed ID, so every
 * instance counts as the same transformation.
 */
package com.ixvetro.app.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide高斯模糊效果（缩小后做均值模糊）
 */
public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "com.ixvetro.app.util.BlurTransformation";
    private static final int RADIUS = 10;
    private static final int SAMPLING = 4;

    public BlurTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Integer division with a floor of 1: a 1080x720 source becomes 270x180, and a
        // 3-pixel-wide source becomes 1 pixel wide instead of 0, which createScaledBitmap would
        // reject.
        int w = Math.max(1, toTransform.getWidth() / SAMPLING);
        int h = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap small = Bitmap.createScaledBitmap(toTransform, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        //先横向再纵向
        int[] temp = new int[w * h];
        blur(pixels, temp, w, h, 1, w);
        // The second pass swaps len and lines and uses a step of w, so it walks down columns. It
        // reads temp and writes back into pixels, reusing the first buffer.
        blur(temp, pixels, h, w, w, 1);
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        // createScaledBitmap can return the source itself when the size is unchanged, so small is
        // recycled only when it is a separate bitmap.
        if (small != toTransform) {
            small.recycle();
        }
        return result;
    }

    //沿一个方向求半径内的平均值，step为同一行相邻像素间距，lineStep为行间距
    private static void blur(int[] in, int[] out, int len, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clamped at both edges, so n shrinks near the borders: at i = 0 it
                // averages 11 pixels, and in the interior it averages 21.
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(len - 1, i + RADIUS); k++) {
                    int c = in[base + k * step];
                    // Alpha sits in the top byte, so >>> avoids sign extension; the other channels
                    // are masked after a signed shift.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances are equal, which matches the constant hashCode and disk key. The
        // constructor ignores its context, so every instance blurs the same way.
        return o instanceof BlurTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
