/*
 * Static helpers that start Glide loads into an ImageView. Each preset combines a source type
 * (URL, File or resource id), placeholder and error drawables, cropping, disk caching, a
 * cross-fade, and optional shape or blur transformations. Every method throws
 * IllegalArgumentException before touching Glide when the ImageView is null. Rounded images run
 * GlideRoundTranform after a CenterCrop, and the circle and blur presets pass the bitmap through
 * GlideCircleTransfromUtil or BlurTransformation.
 */
package com.ixvetro.app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.ixvetro.app.R;

import java.io.File;

/**
 * Description:图片工具
 */
public class ImageLoaderUtils {

    /**
     * 显示图片 可以自定义占位图片,显示失败的图片
     *
     * @param imageview
     * @param url
     * @param loading   加载的loading图
     * @param fail      加载失败的图
     */
    public static void display(Context context, ImageView imageview, String url, int loading, int fail) {
        // The check runs before any Glide call, so a null view fails here with
        // IllegalArgumentException.
        if (imageview == null) {
            throw new IllegalArgumentException("argument error");
        }
        // loading and fail are resource ids chosen by the caller: loading shows during the request
        // and fail replaces it on error. No crop and no explicit disk cache strategy are set here.
        RequestOptions requestOptions = new RequestOptions()
                .error(fail)
                .placeholder(loading);
        // crossFade blends from the placeholder into the loaded image.
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(imageview);
    }


    /**
     * 加载图片(默认样式,带淡入淡出效果)
     *
     * @param imageview 显示图片的控件
     * @param url
     */
    public static void display(Context context, ImageView imageview, String url) {
        if (imageview == null) {
            throw new IllegalArgumentException("argument error");
        }
        // Unlike the File and small-photo variants, no disk cache strategy is set, so Glide's
        // default applies.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.img_fail)
                .centerCrop()
                .placeholder(R.drawable.img_loading);
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(imageview);
    }

    public static void display(Context context, ImageView imageview, File file) {
        if (imageview == null) {
            throw new IllegalArgumentException("argument error");
        }
        // DiskCacheStrategy.ALL stores both the original data and the cropped result, so later
        // loads of the same file can skip decoding and cropping.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.img_fail)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.img_loading);
        Glide.with(context)
                .load(file)
                .apply(requestOptions)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(imageview);
    }

    /**
     * 加载小图
     *
     * @param imageView
     * @param url
     */
    public static void displaySmallPhoto(Context context, ImageView imageView, String url) {
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.img_fail)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.img_loading);

        // thumbnail(0.5f) runs a second request at half the target size and shows it first, then
        // swaps in the full image.
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .transition(new DrawableTransitionOptions().crossFade())
                .thumbnail(0.5f)
                .into(imageView);
    }

    /**
     * load big photo
     *
     * @param imageView
     * @param url
     */
    public static void displayBigPhoto(Context context, ImageView imageView, String url) {
        if (imageView == null) {
            throw new IllegalArgumentException("argument error");
        }
        // There is no crop and no cross-fade; ARGB_8888 decoding is requested, and the view's own
        // scale type decides how the image fits.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.img_fail)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.img_loading);

        Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }

    /**
     * 显示图片
     *
     * @param imageview
     * @param resId
     */
    public static void display(Context context, ImageView imageview, int resId) {
        if (imageview == null) {
            throw new IllegalArgumentException("argument error");
        }
        // For a local resource, no placeholder or error drawable is set.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(resId)
                .apply(requestOptions)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(imageview);
    }

    /**
     * 显示圆角图片
     *
     * @param imageview
     * @param url
     */
    public static void displayRound(Context context, ImageView imageview, String url) {
        if (imageview == null) {
            throw new IllegalArgumentException("argument error");
        }

        // CenterCrop comes before GlideRoundTranform inside transforms because the rounding keeps
        // the bitmap's size, so cropping first puts the rounded corners on the visible edges. The
        // radius is the transform's default of 4 dp.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.img_fail)
                .centerCrop()
                .transforms(new CenterCrop(), new GlideRoundTranform(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.img_loading);
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(imageview);
    }


    /**
     * 显示圆角图片
     *
     * @param imageview
     * @param url
     * @param radius    圆角角度
     */
    public static void displayRound(Context context, ImageView imageview, String url, int radius) {
        if (imageview == null) {
            throw new IllegalArgumentException("argument error");
        }

        // radius is in dp, e.g. 8 becomes 8 × density pixels inside GlideRoundTranform.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.img_fail)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transforms(new CenterCrop(), new GlideRoundTranform(context, radius))
                .placeholder(R.drawable.img_loading);
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(imageview);


    }

    /**
     * 显示圆形图片
     *
     * @param imageview
     * @param url
     */
    public static void displayCircle(Context context, ImageView imageview, String url) {
        if (imageview == null) {
            throw new IllegalArgumentException("argument error");
        }
        // The later placeholder call replaces the earlier one, so icon_company_default shows while
        // loading and img_fail shows on error; no cross-fade is applied.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.img_fail)
                .placeholder(R.drawable.img_loading)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transforms(new GlideCircleTransfromUtil(context))
                .placeholder(R.drawable.icon_company_default);//换成头像默认背景
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(imageview);


    }
    /**
     * 显示企业头像
     *
     * @param imageview
     * @param url
     */
    public static void displayCompanyHeadCircle(Context context, ImageView imageview, String url) {
        if (imageview == null) {
            throw new IllegalArgumentException("argument error");
        }
        // The company default icon covers both loading and failure, so a missing or bad URL still
        // shows that icon.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.icon_company_default)
                .placeholder(R.drawable.icon_company_default)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transforms(new GlideCircleTransfromUtil(context));
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(imageview);


    }

    /**
     * 显示个人头像
     *
     * @param imageview
     * @param url
     */
    public static void displayPersonHeadCircle(Context context, ImageView imageview, String url) {
        if (imageview == null) {
            throw new IllegalArgumentException("argument error");
        }
        // Same as the company version, but with the person default icon for loading and failure.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.icon_person_default)
                .placeholder(R.drawable.icon_person_default)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transforms(new GlideCircleTransfromUtil(context))
                .placeholder(R.drawable.icon_person_default);//换成头像默认背景
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(imageview);


    }
    /**
     * 加载本地圆形图片
     *
     * @param imageview
     * @param resId
     */

    public static void displayCircle(Context context, ImageView imageview, int resId) {
        if (imageview == null) {
            throw new IllegalArgumentException("argument error");
        }
        // A circle-transformed local resource, using the generic loading and failure images.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.img_fail)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transforms(new GlideCircleTransfromUtil(context))
                .placeholder(R.drawable.img_loading);

        Glide.with(context)
                .load(resId)
                .apply(requestOptions)
                .into(imageview);
    }

    /**
     * 使用高斯模糊手段改变背景
     *
     * @param imageview
     * @param url
     */
    public static void displayBlur(Context context, ImageView imageview, String url) {
        if (imageview == null) {
            throw new IllegalArgumentException("argument error");
        }
        // account_center_top_bg serves as both placeholder and error image, so the view shows that
        // background until a blurred image arrives.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.account_center_top_bg)
                .placeholder(R.drawable.account_center_top_bg)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // The transforms call on the options puts FitCenter before BlurTransformation, so the blur
        // runs on the fitted bitmap.
        Glide.with(context)
                .load(url)
                .apply(requestOptions.transforms(new FitCenter(), new BlurTransformation(context)))
                .into(imageview);


    }


}
