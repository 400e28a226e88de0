/*
 * Holds a page of withdrawal records. ObjectBaseBean supplies obj typed as Obj, and Obj is a
 * ListBaseBean.Page whose record type is WithdrawBean.
 */
package com.ixvetro.app.bean;

import com.ixvetro.app.base.ListBaseBean;
import com.ixvetro.app.base.ObjectBaseBean;

/**
 * 提现记录分页列表
 */
public class WithdrawListBean extends ObjectBaseBean<WithdrawListBean.Obj> {

    public static class Obj extends ListBaseBean.Page<Obj.WithdrawBean> {

        public static class WithdrawBean {
            private String money;
            private String code; // 提现单号
            /**
             * state is a String, so checks compare text, as in "2".equals(state). No enum limits
             * it to those two codes.
             */
            private String state; // 1 处理中，2 已到账

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }
        }
    }
}
