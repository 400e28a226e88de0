/*
 * Lists trade types as code and name pairs: "" for all, "1" for buying and "2" for selling, with
 * lookup by code and a name list.
 */
package com.ixvetro.app.enums.business;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc : 交易类型枚举
 */
public enum  TransactionTypeEnum {

    ALL("", "全部"),
    PURCHASE("1", "求购"),
    SALE("2", "出售");

    private String value;
    private String name;

    TransactionTypeEnum(String value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * getText("2") returns SALE's name; an unknown code returns "" and null throws
     * NullPointerException because val.equals runs on it.
     */
    public static String getText(String val) {
        for (TransactionTypeEnum u : TransactionTypeEnum.values()) {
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
     * Names come in declared order, so index 0 is ALL.
     */
    public static List<String> getArrays() {
        TransactionTypeEnum[] enums = TransactionTypeEnum.values();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < enums.length; i++) {
            list.add(enums[i].name);
        }
        return list;
    }
}
