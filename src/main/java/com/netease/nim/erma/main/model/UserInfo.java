/*
 * Plain bean describing a chat partner: customer id, name, phone and account type, with a getter
 * and setter for each field.
 */
package com.netease.nim.erma.main.model;

/**
 * 聊天对象信息
 */
public class UserInfo {
    private String customerId;
    private String name;
    private String phone;
    //1 企业，2 个人
    private int accountType;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getAccountType() {
        return accountType;
    }

    /**
     * Any int is accepted; values other than the two listed above are stored as given.
     */
    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }
}
