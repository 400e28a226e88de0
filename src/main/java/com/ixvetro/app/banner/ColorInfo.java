/*
 * Pairs a banner image URL with the color BannerImageLoader derives from it; vibrantColor stays 0
 * until that image loads.
 */
package com.ixvetro.app.banner;

/**
 * 轮播图片及其主色
 */
public class ColorInfo {
    private String imgUrl;
    private int vibrantColor;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getVibrantColor() {
        return vibrantColor;
    }

    public void setVibrantColor(int vibrantColor) {
        this.vibrantColor = vibrantColor;
    }
}
