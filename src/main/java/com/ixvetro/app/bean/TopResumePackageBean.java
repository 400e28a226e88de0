/*
 * Describes the pin-to-top and refresh offers as three day counts and three point costs, grouped
 * by the One, Two and Three suffixes, plus a separate point cost for a refresh.
 */
package com.ixvetro.app.bean;

import com.ixvetro.app.base.BaseBean;

/**
 * 置顶/刷新套餐
 */
public class TopResumePackageBean extends BaseBean {

    private Obj obj;

    public Obj getObj() {
        return obj;
    }

    public void setObj(Obj obj) {
        this.obj = obj;
    }

    /**
     * Fields sharing a suffix read together as one offer: dayOne with integralOne, dayTwo with
     * integralTwo, dayThree with integralThree. For example, dayTwo 7 with integralTwo 70 would
     * describe seven days for 70 points. All ints stay 0 until set.
     */
    public static class Obj {
        private int dayOne; // 置顶天数
        private int dayTwo;
        private int dayThree;
        private int integralOne; // 所需积分
        private int integralTwo;
        private int integralThree;
        /**
         * jobRefresh stands alone and is not paired with any of the three day counts.
         */
        private int jobRefresh; // 刷新所需积分

        public int getDayOne() {
            return dayOne;
        }

        public void setDayOne(int dayOne) {
            this.dayOne = dayOne;
        }

        public int getDayTwo() {
            return dayTwo;
        }

        public void setDayTwo(int dayTwo) {
            this.dayTwo = dayTwo;
        }

        public int getDayThree() {
            return dayThree;
        }

        public void setDayThree(int dayThree) {
            this.dayThree = dayThree;
        }

        public int getIntegralOne() {
            return integralOne;
        }

        public void setIntegralOne(int integralOne) {
            this.integralOne = integralOne;
        }

        public int getIntegralTwo() {
            return integralTwo;
        }

        public void setIntegralTwo(int integralTwo) {
            this.integralTwo = integralTwo;
        }

        public int getIntegralThree() {
            return integralThree;
        }

        public void setIntegralThree(int integralThree) {
            this.integralThree = integralThree;
        }

        public int getJobRefresh() {
            return jobRefresh;
        }

        public void setJobRefresh(int jobRefresh) {
            this.jobRefresh = jobRefresh;
        }
    }
}
