/*
 * Serializable set of talent search criteria held as strings: classification ids, education, work
 * address, update time, work bounds, job and a start/end time pair. All ten getters replace a null
 * field with an empty string and store it back, so reads never return null. Setters assign values
 * directly, null included, with no validation.
 */
package com.ixvetro.app.bean.filter;

import java.io.Serializable;

public class TalentFilterBean implements Serializable {
    private String classifyIdOne;
    private String classifyIdTwo;
    private String education;//学历
    private String workAddress;//工作地点
    private String pushTimeType;//更新时间
    /**
     * workStart/workEnd and startTime/endTime are pairs of bounds stored separately, and nothing
     * here checks their order, their format or that both halves are set.
     */
    private String workStart;
    private String workEnd;
    private String job;//职位名
    private String startTime;//开始结束时间
    private String endTime;

    /**
     * Example: new TalentFilterBean().getClassifyIdOne() finds null, assigns "" and returns it.
     * After setClassifyIdOne(null), the next read assigns "" again.
     */
    public String getClassifyIdOne() {
        if (classifyIdOne == null) classifyIdOne = "";
        return classifyIdOne;
    }

    public void setClassifyIdOne(String classifyIdOne) {
        this.classifyIdOne = classifyIdOne;
    }

    public String getClassifyIdTwo() {
        if (classifyIdTwo == null) classifyIdTwo = "";
        return classifyIdTwo;
    }

    public void setClassifyIdTwo(String classifyIdTwo) {
        this.classifyIdTwo = classifyIdTwo;
    }

    public String getEducation() {
        if (education == null) education = "";
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getWorkAddress() {
        if (workAddress == null) workAddress = "";
        return workAddress;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    public String getPushTimeType() {
        if (pushTimeType == null) pushTimeType = "";
        return pushTimeType;
    }

    public void setPushTimeType(String pushTimeType) {
        this.pushTimeType = pushTimeType;
    }

    public String getWorkStart() {
        if (workStart == null) workStart = "";
        return workStart;
    }

    public void setWorkStart(String workStart) {
        this.workStart = workStart;
    }

    public String getWorkEnd() {
        if (workEnd == null) workEnd = "";
        return workEnd;
    }

    public void setWorkEnd(String workEnd) {
        this.workEnd = workEnd;
    }

    /**
     * job defaults to an empty string like the other fields, so a filter with no job set reads as
     * "".
     */
    public String getJob() {
        if (job == null) job = "";
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getStartTime() {
        if (startTime == null) startTime = "";
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        if (endTime == null) endTime = "";
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
