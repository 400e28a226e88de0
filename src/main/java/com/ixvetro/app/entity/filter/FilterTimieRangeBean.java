/*
 * Holds a start and end time string for a filter, as built by PushTimeEnum.getRangeBean.
 */
package com.ixvetro.app.entity.filter;

public class FilterTimieRangeBean {

    private String startTime;
    private String endTime;

    public FilterTimieRangeBean() {
    }

    public FilterTimieRangeBean(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * A null field is replaced by "" and stored, so a bean from the no-arg constructor reads as an
     * empty range and later reads never yield null.
     */
    public String getStartTime() {
        if (null == startTime) startTime = "";
        return startTime;

    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        if (null == endTime) endTime = "";
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
