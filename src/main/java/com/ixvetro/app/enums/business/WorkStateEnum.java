/*
 * Lists job-seeking states with codes and labels. getArrays gives the labels in declaration order,
 * getIndexByValue maps a code back to that index, and getNameByValue uses the index to return the
 * label.
 */
package com.ixvetro.app.enums.business;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc : 工作状态，值为选择器下标+1
 */
public enum WorkStateEnum {

    LEAVE("1", "离职-随时到岗"),
    MONTH("2", "在职-月内到岗"),
    CONSIDER("3", "在职-考虑机会"),
    NOT_CONSIDER("4", "在职-暂不考虑");

    private String value;
    private String name;

    WorkStateEnum(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public static List<String> getArrays() {
        List<String> list = new ArrayList<>();
        for (WorkStateEnum e : WorkStateEnum.values()) {
            list.add(e.name);
        }
        return list;
    }

    /**
     * The loop follows declaration order, so index i matches getArrays().get(i). For example, "3"
     * returns 2, and a null or unmatched val returns -1.
     */
    public static int getIndexByValue(String val) {
        WorkStateEnum[] enums = WorkStateEnum.values();
        for (int i = 0; i < enums.length; i++) {
            if (enums[i].value.equals(val)) {
                return i;
            }
        }
        return -1;
    }

    public static String getNameByValue(String val) {
        int index = getIndexByValue(val);
        // null or unknown codes such as "5" give an empty string, never null.
        return index == -1 ? "" : WorkStateEnum.values()[index].name;
    }
}
