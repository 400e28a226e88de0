/*
 * Carousel item as received. Only type, title and img have getters, so id, content and createTime
 * can be set but not read back through this class.
 */
package com.ixvetro.app.bean;

/**
 * 首页轮播图
 */
public class BannerBean {

    private String id;
    private String type; // 点击打开的链接
    private String title;
    private String content;
    private String img;
    /**
     * A long with no unit stated here; it is only stored.
     */
    private long createTime;

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
