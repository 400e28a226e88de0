/*
 * Holds one talent list entry: ids that link to the customer and the resume, display fields such
 * as name, age, education and place, and two boolean flags. Almost every value, including age,
 * distance and refreshTime, is a String, so numeric use needs parsing by the caller.
 * IndexApplicantListBean uses it as the element type of its paged list.
 */
package com.ixvetro.app.bean;

/**
 * 人才列表项
 */
public class IndexApplicantBean {

    /**
     * customerId and resumeId are separate ids; a caller that opens a resume needs resumeId, not
     * customerId.
     */
    private String customerId;
    private String resumeId;
    private String name;
    private String sex; // 1男 2女
    private String age;
    private String education;
    private String workExperience; // 工作年限
    private String job; // 期望职位
    private String workingPlace;
    private String headPortrait;
    /**
     * The labels come as one String, so "a,b" splits into two tags; a null value needs a check
     * before splitting.
     */
    private String specialityLabel; // 标签，逗号分隔
    /**
     * The milliseconds are held as text, so they must be parsed to a long before any date
     * formatting or comparison.
     */
    private String refreshTime; // 毫秒时间戳
    /**
     * The kilometres stay as text and no unit conversion or rounding happens here.
     */
    private String distance; // 公里
    /**
     * download defaults to false, so an entry with no value set counts as not downloaded.
     */
    private boolean download; // 已下载简历
    /**
     * It defaults to false, so distance display stays off for an entry unless a caller sets the
     * flag.
     */
    private boolean showNearBy; // 本地：附近人才页显示距离

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getResumeId() {
        return resumeId;
    }

    public void setResumeId(String resumeId) {
        this.resumeId = resumeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getWorkExperience() {
        return workExperience;
    }

    public void setWorkExperience(String workExperience) {
        this.workExperience = workExperience;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getWorkingPlace() {
        return workingPlace;
    }

    public void setWorkingPlace(String workingPlace) {
        this.workingPlace = workingPlace;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getSpecialityLabel() {
        return specialityLabel;
    }

    public void setSpecialityLabel(String specialityLabel) {
        this.specialityLabel = specialityLabel;
    }

    public String getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(String refreshTime) {
        this.refreshTime = refreshTime;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public boolean isShowNearBy() {
        return showNearBy;
    }

    public void setShowNearBy(boolean showNearBy) {
        this.showNearBy = showNearBy;
    }
}
