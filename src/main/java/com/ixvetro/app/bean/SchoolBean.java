/*
 * Holds one education entry: id, school, major, education level, and a start and end time stored
 * as long values.
 */
package com.ixvetro.app.bean;

/**
 * 教育经历
 */
public class SchoolBean {

    private String id;
    private String school;
    private String major;
    private String education;
    /**
     * startTime and endTime both default to 0, so an unset time cannot be told apart from 0.
     * Nothing here checks that startTime comes before endTime.
     */
    private long startTime;
    private long endTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
