/*
 * Adds to BaseBean a single obj field holding a list of BankBean items, with plain accessors.
 */
package com.ixvetro.app.bean;

import com.ixvetro.app.base.BaseBean;

import java.util.List;

public class BankCardListBean extends BaseBean {

    private List<BankBean> obj;

    public List<BankBean> getObj() {
        return obj;
    }

    public void setObj(List<BankBean> obj) {
        this.obj = obj;
    }
}
