/*
 * Pairs a company-size option's display text with a CompanyRangeBean, held in keyValue, that
 * carries the option's range.
 */
package com.ixvetro.app.entity.filter;

/**
 * Desc : 公司规模选项
 */
public class CompanyUnitBean {

    private String value; // 显示名
    private CompanyRangeBean keyValue;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public CompanyRangeBean getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(CompanyRangeBean keyValue) {
        this.keyValue = keyValue;
    }
}
