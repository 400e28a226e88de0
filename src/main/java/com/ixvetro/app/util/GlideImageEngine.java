/*
 * Serves two image libraries from one Glide-based class: the image browser's loadImage with a
 * progress view, and the picture selector's plain, folder and grid loads. The browser path adds a
 * placeholder and an error image and hides the progress view once Glide finishes, whatever the
 * outcome. The selector paths load the URL directly, with folder and grid images center-cropped.
 */
package com.ixvetro.app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ixvetro.app.R;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.maning.imagebrowserlibrary.ImageEngine;

/**
 * Image-browser engine: loads with Glide and hides the caller's progress view once loading ends.
 * It is also the picture selector's engine.
 */
public class GlideImageEngine implements ImageEngine, com.luck.picture.lib.engine.ImageEngine {
    @Override
    public void loadImage(Context context, String imageUrl, final ImageView imageView, final View progressView) {

        // The placeholder shows while loading, and the launcher icon replaces it if the request
        // fails.
        RequestOptions mOptions = new RequestOptions()
                .error(R.mipmap.ic_launcher)
                .placeholder(R.drawable.default_placeholder);//占位图片

        Glide.with(context).load(imageUrl)
                .apply(mOptions)
                .listener(new RequestListener<Drawable>() {
                    // Both callbacks hide the progress view, so it never stays visible after a
                    // failure; returning false lets Glide still put the error image or the loaded
                    // drawable into the view.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressView.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressView.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * No placeholder, error image or crop is set, so the view shows nothing until the image
     * arrives.
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Loads through the three-argument overload into imageView.
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        loadImage(context, url, imageView);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(new RequestOptions().centerCrop()).into(imageView);
    }

    /**
     * Grid thumbnails reuse the folder load, so both are center-cropped the same way.
     */
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        loadFolderImage(context, url, imageView);
    }
}
