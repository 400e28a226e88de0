/*
 * Holds one option as two strings: value identifies it and name is what is shown. Both stay null
 * until set.
 */
package com.ixvetro.app.entity.filter;

/**
 * Desc : 值与显示名
 */
public class ValueNameBean {

    private String value;
    private String name;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
