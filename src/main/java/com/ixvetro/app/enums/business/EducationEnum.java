/*
 * Lists education levels as value and name pairs; apart from ALL, whose value is empty, each value
 * equals its name. Helpers look up a name by value and build lists in declaration order.
 */
package com.ixvetro.app.enums.business;

import com.ixvetro.app.entity.filter.ValueNameBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc : 学历
 */
public enum EducationEnum {


    ALL("", "不限"),
    CZ("初中", "初中"),
    GZ("高中", "高中"),
    ZJ("中技", "中技"),
    DZ("大专", "大专"),
    BK("本科", "本科"),
    SS("硕士", "硕士"),
    MBA("MBA", "MBA"),
    BS("博士", "博士");

    private String value;
    private String name;

    EducationEnum(String value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * For any level other than ALL the lookup returns the same text it was given, e.g. "MBA" gives
     * "MBA"; unmatched input gives "" and null throws NullPointerException.
     */
    public static String getText(String val) {
        for (EducationEnum u : EducationEnum.values()) {
            if (val.equals(u.getValue())) {
                return u.getName();
            }
        }
        return "";
    }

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


    public static List<String> getArrays() {
        EducationEnum[] enums = EducationEnum.values();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < enums.length; i++) {
            list.add(enums[i].name);
        }
        return list;
    }


    /**
     * ALL comes first with an empty value, followed by the levels in declared order from CZ to BS.
     */
    public static List<ValueNameBean> getKeyValues() {

        List<ValueNameBean> list = new ArrayList<>();
        EducationEnum[] enums = EducationEnum.values();

        for (int i = 0; i < enums.length; i++) {
            ValueNameBean keyValuesBean = new ValueNameBean();
            keyValuesBean.setValue(enums[i].value);
            keyValuesBean.setName(enums[i].name);
            list.add(keyValuesBean);
        }

        return list;
    }
}
