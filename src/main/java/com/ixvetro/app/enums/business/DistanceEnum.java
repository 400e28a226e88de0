/*
 * Lists distance choices as value and name pairs, with lookup by value and list builders in
 * declaration order, ALL first.
 */
package com.ixvetro.app.enums.business;

import com.ixvetro.app.entity.filter.ValueNameBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc : 离我距离
 */
public enum DistanceEnum {

    /**
     * Values are decimal strings; going by the names, "0.5" pairs with 500 m and "1" with 1 km,
     * and ALL's empty value stands for no limit.
     */
    ALL("", "不限"),
    FIVE_HUNDRED("0.5", "500米内"),
    ONE_KM("1", "1km内"),
    THREE_KM("3", "3公里内"),
    FIVE_KM("5", "5公里内");

    private String value;
    private String name;

    DistanceEnum(String value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * Matches by exact string, so "0.50" or "1.0" find nothing and give ""; a null val throws
     * NullPointerException.
     */
    public static String getText(String val) {
        for (DistanceEnum u : DistanceEnum.values()) {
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
        DistanceEnum[] enums = DistanceEnum.values();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < enums.length; i++) {
            list.add(enums[i].name);
        }
        return list;
    }


    /**
     * Each call makes new ValueNameBean objects, so callers may change them without touching the
     * enum.
     */
    public static List<ValueNameBean> getKeyValues() {

        List<ValueNameBean> list = new ArrayList<>();
        DistanceEnum[] enums = DistanceEnum.values();

        for (int i = 0; i < enums.length; i++) {
            ValueNameBean keyValuesBean = new ValueNameBean();
            keyValuesBean.setValue(enums[i].value);
            keyValuesBean.setName(enums[i].name);
            list.add(keyValuesBean);
        }
        return list;
    }
}
