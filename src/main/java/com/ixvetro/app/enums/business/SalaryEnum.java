/*
 * Lists salary bands whose values equal their names, and maps a pair of amount strings back to a
 * band name through getShowName.
 */
package com.ixvetro.app.enums.business;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc : 薪水
 */
public enum SalaryEnum {

    /**
     * There is no entry with an empty value, so getText("") and getText of any unlisted band
     * return "".
     */
    ONE("1-3千", "1-3千"),
    TWO("3-5千", "3-5千"),
    THREE("5-8千", "5-8千"),
    FOUR("0.8-1.5万", "0.8-1.5万"),
    FIVE("1.5-2.5万", "1.5-2.5万"),
    SIX("2.5-4.5万", "2.5-4.5万"),
    SEVEN("4-6万", "4-6万"),
    EIGHT("6-8万", "6-8万"),
    NINE("8万以上", "8万以上");

    private String value;
    private String name;

    SalaryEnum(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public static String getText(String val) {
        for (SalaryEnum u : SalaryEnum.values()) {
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
     * Returns the nine names in declared order, lowest band first.
     */
    public static List<String> getArrays() {
        SalaryEnum[] enums = SalaryEnum.values();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < enums.length; i++) {
            list.add(enums[i].name);
        }
        return list;
    }

    /**
     * Matches exact digit strings in order: ("8000","15000") gives FOUR's name, ("40000","60000")
     * gives SEVEN's, and start "80000" with end "" or "0" gives NINE's. Any other pair, e.g.
     * ("1000","5000") or ("1,000","3000"), returns ""; null arguments never match and also return
     * "".
     */
    public static String getShowName(String start, String end) {
        String name = "";

        if ("1000".equals(start) && "3000".equals(end)) {
            name = ONE.value;
        } else if ("3000".equals(start) && "5000".equals(end)) {
            name = TWO.value;
        } else if ("5000".equals(start) && "8000".equals(end)) {
            name = THREE.value;
        } else if ("8000".equals(start) && "15000".equals(end)) {
            name = FOUR.value;
        } else if ("15000".equals(start) && "25000".equals(end)) {
            name = FIVE.value;
        } else if ("25000".equals(start) && "45000".equals(end)) {
            name = SIX.value;
        } else if ("40000".equals(start) && "60000".equals(end)) {
            name = SEVEN.value;
        } else if ("60000".equals(start) && "80000".equals(end)) {
            name = EIGHT.value;
        } else if ("80000".equals(start) && "".equals(end)) {
            name = NINE.value;
        } else if ("80000".equals(start) && "0".equals(end)) {
            name = NINE.value;
        }
        return name;
    }
}
