/*
 * Carries the list of membership packages. ObjectBaseBean is parameterized with a List of
 * VipPackageBean, so obj is that list, with one entry per package.
 */
package com.ixvetro.app.bean;

import com.ixvetro.app.base.ObjectBaseBean;

import java.util.List;

/**
 * 会员套餐列表
 */
public class VipPackageListBean extends ObjectBaseBean<List<VipPackageListBean.VipPackageBean>> {

    public static class VipPackageBean {
        private String id;
        private String name;
        /**
         * money and days are strings, so comparing a cost with a balance or counting days needs
         * parsing first, for example "30" to 30.
         */
        private String money; // 所需积分
        private String days;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }
    }
}
