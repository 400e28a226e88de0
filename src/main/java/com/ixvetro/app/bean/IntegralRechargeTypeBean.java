/*
 * Holds one recharge tier: a display name and an integral amount kept as an int, which reads 0
 * when unset.
 */
package com.ixvetro.app.bean;

/**
 * 积分充值档位（assets/rechargetype.json）
 */
public class IntegralRechargeTypeBean {

    private String name;
    private int integral;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }
}
