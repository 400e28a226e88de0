/*
 * Holds one buy-or-sell listing: id, kind, category type, title, description, price, address,
 * contact phone, remark, image paths, creation time, and a flag for whether the phone has been
 * obtained. It implements Serializable, so a whole instance can be written and read back with Java
 * serialization.
 */
package com.ixvetro.app.bean.transaction;

import java.io.Serializable;

/**
 * 求购/出售信息
 */
public class TransactionPurchaseBean implements Serializable {

    private String id;
    private String types; // 1求购 2出售
    private String type;
    private String title;
    private String describe;
    private String price;
    private String address;
    private String phone;
    private String ramark; // 备注
    /**
     * imgs1 packs several paths into one string, so splitting on "," recovers them. For example,
     * "a.jpg,b.jpg" gives two paths, while an empty string gives one empty element.
     */
    private String imgs1; // 图片路径，逗号分隔
    private long createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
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

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRamark() {
        return ramark;
    }

    public void setRamark(String ramark) {
        this.ramark = ramark;
    }

    public String getImgs1() {
        return imgs1;
    }

    public void setImgs1(String imgs1) {
        this.imgs1 = imgs1;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
    /**
     * The accessor for this boolean is getGetPhone, whereas RecordDetailEntity reads its matching
     * flag through isGetPhone. The field defaults to false.
     */
    private boolean getPhone; // 已获取电话

    public boolean getGetPhone() {
        return getPhone;
    }

    public void setGetPhone(boolean getPhone) {
        this.getPhone = getPhone;
    }
}
