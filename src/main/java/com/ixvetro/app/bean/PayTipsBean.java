/*
 * Carries the membership and payment-prompt response. Its obj reports membership status, the
 * membership name, the end date and the prompt text.
 */
package com.ixvetro.app.bean;

import com.ixvetro.app.base.BaseBean;

/**
 * 会员/付费提示
 */
public class PayTipsBean extends BaseBean {

    private Obj obj;

    public Obj getObj() {
        return obj;
    }

    public void setObj(Obj obj) {
        this.obj = obj;
    }

    /**
     * When a value is never set, member stays false and msg, memberName and memberDate stay null.
     * A non-member with no prompt therefore looks the same as an empty Obj.
     */
    public static class Obj {
        private boolean member; // 是会员
        private String msg; // 付费提示，空则不提示
        private String memberName;
        private String memberDate; // 截止日期

        public boolean isMember() {
            return member;
        }

        public void setMember(boolean member) {
            this.member = member;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getMemberDate() {
            return memberDate;
        }

        public void setMemberDate(String memberDate) {
            this.memberDate = memberDate;
        }
    }
}
