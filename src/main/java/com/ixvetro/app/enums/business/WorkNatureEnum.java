/*
 * Lists work-nature options, each with a code and a label. getArrays builds the picker labels in
 * declaration order, getIndexByValue turns a stored code back into a picker index, and
 * getNameByValue chains that lookup to return a label.
 */
package com.ixvetro.app.enums.business;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc : 工作性质，值为选择器下标+1
 */
public enum WorkNatureEnum {

    FULL_TIME("1", "全职"),
    PART_TIME("2", "兼职");

    private String value;
    private String name;

    WorkNatureEnum(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public static List<String> getArrays() {
        List<String> list = new ArrayList<>();
        for (WorkNatureEnum e : WorkNatureEnum.values()) {
            list.add(e.name);
        }
        return list;
    }

    public static int getIndexByValue(String val) {
        WorkNatureEnum[] enums = WorkNatureEnum.values();
        for (int i = 0; i < enums.length; i++) {
            // val is the argument to equals, so a null val matches nothing and the method returns
            // -1 instead of throwing.
            if (enums[i].value.equals(val)) {
                return i;
            }
        }
        return -1;
    }

    public static String getNameByValue(String val) {
        int index = getIndexByValue(val);
        // Unknown or null codes give "" rather than null. For example, "2" gives index 1 and its
        // label, while "3" gives "".
        return index == -1 ? "" : WorkNatureEnum.values()[index].name;
    }
}
