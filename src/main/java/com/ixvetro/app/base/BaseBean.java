/*
 * Holds the fields shared by every API response, a success flag and a message; subclasses add the
 * obj payload.
 */
package com.ixvetro.app.base;

/**
 * 接口返回基类
 */
public class BaseBean {

    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
