/*
 * Lists company ownership types, each pairing a value with a display name, plus helpers that map a
 * value to its name and turn all entries into lists.
 */
package com.ixvetro.app.enums.business;

import com.ixvetro.app.entity.filter.ValueNameBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc : 公司性质枚举
 */
public enum CompanyNatureEnum {

    ALL("", "全部"),
    GQ("国企", "国企"),
    WS("外商独资", "外商独资"),
    HZ("合资", "合资"),
    MY("民营", "民营"),
    SS("上市公司", "上市公司"),
    SY("事业单位", "事业单位");

    private String value;
    private String name;

    CompanyNatureEnum(String value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * Linear search by value: "" matches ALL and returns its name, an unknown value returns "",
     * and a null val throws NullPointerException because val.equals is called on it.
     */
    public static String getText(String val) {
        for (CompanyNatureEnum u : CompanyNatureEnum.values()) {
            if (val.equals(u.getValue())) {
                return u.getName();
            }
        }
        return "";
    }


    public String getValue() {
        return value;
    }

    /**
     * Changing a constant's value or name changes it for every user of that constant for the rest
     * of the process.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static List<String> getArrays() {
        CompanyNatureEnum[] enums = CompanyNatureEnum.values();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < enums.length; i++) {
            list.add(enums[i].name);
        }
        return list;
    }

    /**
     * Builds a fresh list in declaration order, so ALL is always first, with an empty value.
     */
    public static List<ValueNameBean> getKeyValues() {

        List<ValueNameBean> list = new ArrayList<>();
        CompanyNatureEnum[] enums = CompanyNatureEnum.values();

        for (int i = 0; i < enums.length; i++) {
            ValueNameBean keyValuesBean = new ValueNameBean();
            keyValuesBean.setValue(enums[i].value);
            keyValuesBean.setName(enums[i].name);
            list.add(keyValuesBean);
        }

        return list;
    }
}
