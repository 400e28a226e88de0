/*
 * Holds a wallet response in two parts linked by Obj. Earnings carries the balance, yesterday's
 * earnings and cumulative figures, and Page is a ListBaseBean.Page of EearningRecordBean entries
 * for each earning record. ObjectBaseBean wraps the Obj. Every amount is a String and every class
 * is a plain holder, so formatting and arithmetic fall to callers.
 */
package com.ixvetro.app.bean;

import com.ixvetro.app.base.ListBaseBean;
import com.ixvetro.app.base.ObjectBaseBean;

/**
 * 钱包：收益汇总与收益明细分页
 */
public class EarningRecordListBean extends ObjectBaseBean<EarningRecordListBean.Obj> {

    public static class Obj {
        /**
         * earnings and page are set independently and either may be null, so reading one says
         * nothing about whether the other is present.
         */
        private Earnings earnings;
        private Page page;

        public Earnings getEarnings() {
            return earnings;
        }

        public void setEarnings(Earnings earnings) {
            this.earnings = earnings;
        }

        public Page getPage() {
            return page;
        }

        public void setPage(Page page) {
            this.page = page;
        }

        /**
         * The summary figures stay exactly as the Strings they were given; no rounding, parsing or
         * unit change happens here.
         */
        public static class Earnings {
            private String money; // 余额
            private String yesterdayEarnings;
            private String addUp; // 累计收益

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getYesterdayEarnings() {
                return yesterdayEarnings;
            }

            public void setYesterdayEarnings(String yesterdayEarnings) {
                this.yesterdayEarnings = yesterdayEarnings;
            }

            public String getAddUp() {
                return addUp;
            }

            public void setAddUp(String addUp) {
                this.addUp = addUp;
            }
        }

        /**
         * Inside Obj the simple name Page resolves to this nested class, which is why the page
         * field gets the record list type rather than the base ListBaseBean.Page it extends.
         */
        public static class Page extends ListBaseBean.Page<Page.EearningRecordBean> {

            public static class EearningRecordBean {
                /**
                 * createTime is a primitive long, so it reads 0 until set and a missing time looks
                 * like 0.
                 */
                private long createTime;
                private String integral; // 收益金额（元）
                /**
                 * resumeName and companyName are free text attached to each record; neither is
                 * checked for null here.
                 */
                private String resumeName;
                private String companyName;

                public long getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(long createTime) {
                    this.createTime = createTime;
                }

                public String getIntegral() {
                    return integral;
                }

                public void setIntegral(String integral) {
                    this.integral = integral;
                }

                public String getResumeName() {
                    return resumeName;
                }

                public void setResumeName(String resumeName) {
                    this.resumeName = resumeName;
                }

                public String getCompanyName() {
                    return companyName;
                }

                public void setCompanyName(String companyName) {
                    this.companyName = companyName;
                }
            }
        }
    }
}
