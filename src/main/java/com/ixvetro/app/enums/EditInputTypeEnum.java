/*
 * Maps an inputType attribute name to its android InputType class constant, so a string such as
 * "phone" selects PHONE.
 */
package com.ixvetro.app.enums;

import android.text.InputType;

/**
 * Desc : 输入类型，对应属性inputType
 */
public enum EditInputTypeEnum {

    /**
     * value is the bare InputType class flag, with no variation flags combined into it.
     */
    NUMBER("number", InputType.TYPE_CLASS_NUMBER),
    PHONE("phone", InputType.TYPE_CLASS_PHONE);

    private String name;
    private int value;

    EditInputTypeEnum(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
