/*
 * Lists three map display modes, each coded as a string from "1" to "3". Compare codes with
 * equals, not ==, because they are strings.
 */
package com.ixvetro.app.enums;

/**
 * Desc : 地图显示方式
 */
public enum MapShowTypeEnum {

    TYPE_MARK("1"),             // 标注点
    TYPE_MARK_TITLE("2"),       // 标注点+标题
    TYPE_MARK_NAVICATION("3");  // 标注点+导航

    private String value;

    MapShowTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
