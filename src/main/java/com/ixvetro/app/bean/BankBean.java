/*
 * Bank card record used both for list entries and for banks read from a bundled JSON file. All
 * four fields are Strings and stay null until set.
 */
package com.ixvetro.app.bean;

/**
 * 银行卡：列表项与 assets/banklist.json 中的银行
 */
public class BankBean {

    /**
     * Keeping the number as a String keeps leading zeros and lengths that would not fit in a long.
     */
    private String code; // 卡号
    private String banknme;
    private String bankcode;
    private String idcard;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBanknme() {
        return banknme;
    }

    public void setBanknme(String banknme) {
        this.banknme = banknme;
    }

    public String getBankcode() {
        return bankcode;
    }

    public void setBankcode(String bankcode) {
        this.bankcode = bankcode;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }
}
