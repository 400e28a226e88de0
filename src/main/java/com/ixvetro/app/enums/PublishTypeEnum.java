/*
 * Lists two transaction kinds with int codes. Declaration order is the reverse of their values, so
 * ordinal() and getValue() differ: PUBLISH has ordinal 0 and value 2, PURCHASE has ordinal 1 and
 * value 1.
 */
package com.ixvetro.app.enums;

/**
 * Desc : 交易信息类型，值为TransactionTypeEnum.getArrays()中的下标
 */
public enum PublishTypeEnum {

    PUBLISH(2),   // 出售
    PURCHASE(1);  // 求购

    private int value;

    PublishTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
