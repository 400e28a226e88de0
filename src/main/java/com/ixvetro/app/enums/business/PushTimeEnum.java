/*
 * Lists job-posting time filters and turns a chosen value into a FilterTimieRangeBean of start and
 * end dates through DateUtil. getText, getArrays and getKeyValues work like those of the other
 * filter enums; getRangeBean is the one place that computes dates.
 */
package com.ixvetro.app.enums.business;

import com.ixvetro.app.entity.filter.FilterTimieRangeBean;
import com.ixvetro.app.entity.filter.ValueNameBean;
import com.ixvetro.app.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Desc : 职位发布时间
 */
public enum PushTimeEnum {

    ALL("", "全部"),
    JT("today", "当天"),
    CZ("threeDays", "近三天"),
    GZ("week", "近一周"),
    BS("month", "近一个月");

    private String value;
    private String name;

    PushTimeEnum(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public static String getText(String val) {
        for (PushTimeEnum u : PushTimeEnum.values()) {
            if (val.equals(u.getValue())) {
                return u.getName();
            }
        }
        return "";
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static List<String> getArrays() {
        PushTimeEnum[] enums = PushTimeEnum.values();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < enums.length; i++) {
            list.add(enums[i].name);
        }
        return list;
    }

    public static List<ValueNameBean> getKeyValues() {

        List<ValueNameBean> list = new ArrayList<>();
        PushTimeEnum[] enums = PushTimeEnum.values();

        for (int i = 0; i < enums.length; i++) {
            ValueNameBean keyValuesBean = new ValueNameBean();
            keyValuesBean.setValue(enums[i].value);
            keyValuesBean.setName(enums[i].name);
            list.add(keyValuesBean);
        }

        return list;
    }

    /**
     * Checks the value against each known key in turn; null or an unknown key, including ALL's "",
     * falls through to an empty bean whose getters return "" for both ends.
     */
    public static FilterTimieRangeBean getRangeBean(String value) {

        if (JT.value.equals(value)) {
            // Today uses the current date for both ends; DateUtil.getNowDate is called twice, once
            // per end.
            return new FilterTimieRangeBean(DateUtil.getNowDate(), DateUtil.getNowDate());
        }

        if (CZ.value.equals(value)) {
            // threeDays and week differ only in the day count handed to getPastDate, 3 or 7; the
            // end is always the current date.
            return new FilterTimieRangeBean(DateUtil.getPastDate(3), DateUtil.getNowDate());
        }

        if (GZ.value.equals(value)) {
            return new FilterTimieRangeBean(DateUtil.getPastDate(7), DateUtil.getNowDate());
        }

        if (BS.value.equals(value)) {
            // The month range comes from a map read by the keys startDate and endDate; a missing
            // key leaves that end null until the bean's getter turns it into "".
            HashMap<String, String> monthRange = DateUtil.getMonthRange();

            String startDate = monthRange.get("startDate");
            String endDate = monthRange.get("endDate");

            return new FilterTimieRangeBean(startDate, endDate);

        }

        return new FilterTimieRangeBean();
    }
}
