/*
 * Gathers what the transaction detail screen shows: kind tag, titles, contact phone, city, update
 * time, reason, price, whether the phone was obtained, and the image list.
 */
package com.ixvetro.app.entity.transaction;

import java.util.List;

/**
 * 交易详情页数据
 */
public class RecordDetailEntity {

    /**
     * tag takes PublishTypeEnum.getValue(), which is 2 for PUBLISH and 1 for PURCHASE. The default
     * 0 matches neither.
     */
    private int tag; // PublishTypeEnum值
    private String topTitle;
    private String title;
    private String phone;
    private String city;
    /**
     * updateTime is a long that stays 0 until set.
     */
    private long updateTime;
    private String reason;
    private String money;
    /**
     * Defaults to false and is read through isGetPhone, unlike the getGetPhone accessor in
     * TransactionPurchaseBean.
     */
    private boolean getPhone; // 已获取电话
    /**
     * imgList is null until set, so check it before iterating.
     */
    private List<DetailRvItemImage> imgList;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public boolean isGetPhone() {
        return getPhone;
    }

    public void setGetPhone(boolean getPhone) {
        this.getPhone = getPhone;
    }

    public List<DetailRvItemImage> getImgList() {
        return imgList;
    }

    public void setImgList(List<DetailRvItemImage> imgList) {
        this.imgList = imgList;
    }
}
