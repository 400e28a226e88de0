/*
 * Loads images into ImageViews: resource ids go straight to ImageLoaderUtils, while URLs first
 * pass through OkhttpUtil.serverUrl so they follow the same server override as network requests.
 */
package com.ixvetro.app.util.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.ixvetro.app.util.ImageLoaderUtils;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;

/**
 * 图片加载；网络图片同接口一样按ixvetro.server换地址
 */
public class ImageLoadUtil {

    public static void display(Context context, ImageView imageView, int resId) {
        ImageLoaderUtils.display(context, imageView, resId);
    }

    public static void display(Context context, ImageView imageView, String url) {
        ImageLoaderUtils.display(context, imageView, OkhttpUtil.serverUrl(url));
    }

    /**
     * 自定义占位图、失败图，listener可为null
     */
    public static void display(Context context, ImageView imageView, String url, int placeholder, int error, RequestListener<Drawable> listener) {
        // Calls Glide directly instead of ImageLoaderUtils so the given placeholder, error
        // drawable and listener apply; non-http(s) paths pass through serverUrl unchanged.
        Glide.with(context)
                .load(OkhttpUtil.serverUrl(url))
                .apply(new RequestOptions().placeholder(placeholder).error(error))
                .listener(listener)
                .into(imageView);
    }
}
