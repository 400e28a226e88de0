/*
 * Serializable set of filter criteria kept as strings, covering wage, classification, education,
 * address, publish time, work and time ranges, distance, experience and salary. Every getter
 * except getDistanceDesc turns a null field into an empty string and stores it back, so those
 * fifteen getters never return null. Setters assign the given reference directly, null included,
 * with no validation.
 */
package com.ixvetro.app.bean.filter;

import java.io.Serializable;

public class FilterBean implements Serializable {

    private String wageStart;//薪资
    private String wageEnd;
    private String classifyIdOne;
    private String classifyIdTwo;
    private String education;
    private String workAddress;
    private String pushTimeType;
    /**
     * workStart/workEnd and startTime/endTime are each pairs of bounds held as strings, and
     * nothing here checks their order or format.
     */
    private String workStart;
    private String workEnd;
    private String job;
    private String startTime;
    private String endTime;
    /**
     * distance and distanceDesc are set separately, and setting one does not update the other.
     */
    private String distance;
    private String distanceDesc;//距离描述
    private String experience;//工作经验
    private String salary;//薪资

    /**
     * Example: on a fresh object wageStart is null, so the first call writes "" into the field and
     * returns it. Later calls return that same "" until setWageStart replaces it, and a
     * setWageStart(null) is turned into "" again on the next read. Because the getter writes the
     * field, a read changes what a later serialization stores.
     */
    public String getWageStart() {
        if (wageStart == null) wageStart = "";
        return wageStart;
    }

    public void setWageStart(String wageStart) {
        this.wageStart = wageStart;
    }

    public String getWageEnd() {
        if (wageEnd == null) wageEnd = "";
        return wageEnd;
    }

    public void setWageEnd(String wageEnd) {
        this.wageEnd = wageEnd;
    }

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

    public String getDistance() {
        if (distance == null) distance = "";
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getExperience() {
        if (experience == null) experience = "";
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getSalary() {
        if (salary == null) salary = "";
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    /**
     * Unlike the other getters, this one has no empty-string default, so it returns null until
     * setDistanceDesc is given a value.
     */
    public String getDistanceDesc() {
        return distanceDesc;
    }

    public void setDistanceDesc(String distanceDesc) {
        this.distanceDesc = distanceDesc;
    }
}
