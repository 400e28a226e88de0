/*
 * Carries a wage filter range as start and end strings; either may be null until set, and the
 * getters return what was stored.
 */
package com.ixvetro.app.entity.filter;

/**
 * Desc : 区间限制值
 */
public class SalaryRangeBean {

    private String wageStart; // 起始值
    private String wageEnd; // 结束值

    public String getWageStart() {
        return wageStart;
    }

    public void setWageStart(String wageStart) {
        this.wageStart = wageStart;
    }

    public String getWageEnd() {
        return wageEnd;
    }

    public void setWageEnd(String wageEnd) {
        this.wageEnd = wageEnd;
    }

}
