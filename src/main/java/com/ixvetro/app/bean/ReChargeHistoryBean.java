/*
 * Holds one recharge row of type name, amount and time, all as text. With no setters or
 * constructor, the fields are either filled reflectively or stay null.
 */
package com.ixvetro.app.bean;

/**
 * 充值记录行
 */
public class ReChargeHistoryBean {

    private String tyeName;
    private String money;
    private String time;

    public String getTyeName() {
        return tyeName;
    }

    public String getMoney() {
        return money;
    }

    public String getTime() {
        return time;
    }
}
