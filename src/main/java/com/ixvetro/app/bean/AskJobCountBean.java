/*
 * Response envelope whose obj holds one unread count; count reads 0 both when nothing is unread
 * and when the value was never set.
 */
package com.ixvetro.app.bean;

import com.ixvetro.app.base.BaseBean;

/**
 * 未读投递/邀请数
 */
public class AskJobCountBean extends BaseBean {

    private Obj obj;

    public Obj getObj() {
        return obj;
    }

    public void setObj(Obj obj) {
        this.obj = obj;
    }

    public static class Obj {
        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
