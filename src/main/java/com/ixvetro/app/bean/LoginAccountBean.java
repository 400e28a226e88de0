/*
 * Holds a phone and a pwd String as a plain pair with getters and setters; it stores nothing by
 * itself.
 */
package com.ixvetro.app.bean;

/**
 * 保存的登录账号（密码不存）
 */
public class LoginAccountBean {

    private String phone;
    private String pwd;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
