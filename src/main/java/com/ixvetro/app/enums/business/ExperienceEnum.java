/*
 * Lists work-experience choices whose values equal their names, and maps a year range back to the
 * matching name through getShowName.
 */
package com.ixvetro.app.enums.business;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc : 经验
 */
public enum ExperienceEnum {

    /**
     * Unlike the entries of the other filter enums, the unrestricted entry ONE carries a non-empty
     * value, so getText("") returns "".
     */
    ONE("不限", "不限"),
    TWO("无经验", "无经验"),
    THREE("1年以下", "1年以下"),
    FOUR("1-3年", "1-3年"),
    FIVE("3-5年", "3-5年"),
    SIX("5-10年", "5-10年"),
    SEVEN("10年以上", "10年以上");

    private String value;
    private String name;

    ExperienceEnum(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public static String getText(String val) {
        for (ExperienceEnum u : ExperienceEnum.values()) {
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


    /**
     * Returns the names in declared order, from ONE to SEVEN.
     */
    public static List<String> getArrays() {
        ExperienceEnum[] enums = ExperienceEnum.values();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < enums.length; i++) {
            list.add(enums[i].name);
        }
        return list;
    }

    /**
     * Compares start and end as exact strings: ("1","3") gives FOUR's value, ("10","50") gives
     * SEVEN's and ("","") gives ONE's; any other pair, such as ("1","5"), gives "". Null arguments
     * fail every test and also give "".
     */
    public static String getShowName(String start, String end) {
        String name = "";

        if ("".equals(start) && "".equals(end)) {
            name = ONE.value;
        } else if ("0".equals(start) && "0".equals(end)) {
            name = TWO.value;
        } else if ("0".equals(start) && "1".equals(end)) {
            name = THREE.value;
        } else if ("1".equals(start) && "3".equals(end)) {
            name = FOUR.value;
        } else if ("3".equals(start) && "5".equals(end)) {
            name = FIVE.value;
        } else if ("5".equals(start) && "10".equals(end)) {
            name = SIX.value;
        } else if ("10".equals(start) && "50".equals(end)) {
            name = SEVEN.value;
        }

        return name;
    }
}
