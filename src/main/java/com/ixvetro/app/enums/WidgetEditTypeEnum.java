/*
 * Lists three form-widget behaviours keyed by lowercase strings. getValue returns the key, for
 * example "single_select" for SINGLE_SELECT, so attribute text can be matched with equals.
 */
package com.ixvetro.app.enums;

/**
 * Desc : 表单控件类型，对应属性editType
 */
public enum WidgetEditTypeEnum {

    VIEW("view"),                    // 只显示
    INPUT("input"),                  // 输入
    SINGLE_SELECT("single_select");  // 单选

    private String value;

    WidgetEditTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
