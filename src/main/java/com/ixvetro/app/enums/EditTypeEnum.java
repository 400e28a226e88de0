/*
 * Lists the two modes an edit page opens in, each carrying a lowercase string key.
 */
package com.ixvetro.app.enums;

/**
 * Desc : 编辑页打开方式，value与name相同
 */
public enum EditTypeEnum {

    VIEW("view"),  // 查看
    EDIT("edit");  // 编辑

    private String value;

    EditTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns the same field as getValue, since the enum stores only one string.
     */
    public String getName() {
        return value;
    }
}
