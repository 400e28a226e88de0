/*
 * Wraps one image URL; RecordDetailEntity keeps a list of these in imgList.
 */
package com.ixvetro.app.entity.transaction;

/**
 * 详情图片
 */
public class DetailRvItemImage {

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
