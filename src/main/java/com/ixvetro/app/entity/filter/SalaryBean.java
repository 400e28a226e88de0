/*
 * Pairs a salary or experience option's display text with a SalaryRangeBean, held in keyValue,
 * that carries its range.
 */
package com.ixvetro.app.entity.filter;

/**
 * Desc : 薪资/经验选项
 */
public class SalaryBean {

    private String value; // 显示名
    private SalaryRangeBean keyValue;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public SalaryRangeBean getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(SalaryRangeBean keyValue) {
        this.keyValue = keyValue;
    }
}
