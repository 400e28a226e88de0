/*
 * Loads each carousel image with Glide and, once the bitmap is ready, reduces it to one pixel to
 * get a rough average color. That color goes onto every ColorInfo whose imgUrl equals the loaded
 * path. getVibrantColor later reads those colors by page index, so a page whose image has not
 * loaded yet reads 0.
 */
package com.ixvetro.app.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

/**
 * 轮播图加载：图片加载后记下其主色（整图的平均色），供头部背景随翻页变色
 */
public class BannerImageLoader extends ImageLoader {
    /**
     * Stored by reference rather than copied, so the caller's list and this loader share the same
     * ColorInfo entries.
     */
    private final List<ColorInfo> colorInfoList;

    public BannerImageLoader(List<ColorInfo> colorInfoList) {
        this.colorInfoList = colorInfoList;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).asBitmap().load(path).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // Scaling the whole bitmap down to 1x1 with filtering blends it into a single
                // pixel, which stands in for the average color.
                int color = Bitmap.createScaledBitmap(resource, 1, 1, true).getPixel(0, 0);
                for (ColorInfo colorInfo : colorInfoList) {
                    // Matches by equals against the loaded path, so entries that repeat a URL all
                    // get the same color.
                    if (path.equals(colorInfo.getImgUrl())) {
                        colorInfo.setVibrantColor(color);
                    }
                }
                // Returning false lets Glide go on and place the bitmap into imageView.
                return false;
            }
        }).into(imageView);
    }

    /**
     * Throws IndexOutOfBoundsException when index is outside the shared list.
     */
    public int getVibrantColor(int index) {
        return colorInfoList.get(index).getVibrantColor();
    }
}
