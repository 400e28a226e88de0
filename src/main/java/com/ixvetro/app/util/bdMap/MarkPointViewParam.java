/*
 * Map marker that inherits its latitude and longitude and adds an address string.
 */
package com.ixvetro.app.util.bdMap;

/**
 * 带地址文字的地图标注点
 */
public class MarkPointViewParam extends MarkPointParam {

    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
