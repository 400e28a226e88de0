/*
 * Glide bitmap transformation that crops the source to its centred square and paints that square
 * as an anti-aliased circle on a pooled bitmap. The disk cache key, equals and hashCode all come
 * from the constant ID, so Glide's caches treat every instance as the same transformation.
 */
package com.ixvetro.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide圆形图片
 */
public class GlideCircleTransfromUtil extends BitmapTransformation {

    private static final String ID = "com.ixvetro.app.util.GlideCircleTransfromUtil";

    public GlideCircleTransfromUtil(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        //取中间的正方形，画成圆
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        // Output size comes from the source's shorter side, not from outWidth or outHeight;
        // ARGB_8888 keeps an alpha channel so the corners outside the circle stay transparent.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifts the shader so the centred square sits at the origin: a 400x300 source gives size
        // 300 and a translation of (-50, 0).
        matrix.setTranslate(-(toTransform.getWidth() - size) / 2f, -(toTransform.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint();
        paint.setShader(shader);
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Glide's disk cache reuses earlier results with this key, so ID has to change whenever
        // the drawing changes.
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleTransfromUtil;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
