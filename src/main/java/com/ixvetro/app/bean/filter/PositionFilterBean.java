/*
 * Serializable set of position search criteria held as strings: classification ids, wage bounds,
 * education, work address, publish time, title, a latlng value, company nature, company size
 * bounds and job. Twelve of the thirteen getters replace a null field with an empty string and
 * store it. getJob does not, so it can return null. Setters assign values directly with no
 * validation.
 */
package com.ixvetro.app.bean.filter;

import java.io.Serializable;

public class PositionFilterBean implements Serializable {
    private String classifyIdOne;//分类
    private String classifyIdTwo;
    private String wageStart;//薪资
    private String wageEnd;
    private String education;//学历
    private String workAddress;//工作地点
    private String pushTimeType;//发布时间
    private String title;//职位名
    /**
     * Kept as one opaque string, and nothing here parses it or checks its format.
     */
    private String latlng;
    private String companyNature;//公司性质
    /**
     * companyUnitStart and companyUnitEnd are independent strings, and neither setter checks the
     * other, so a start above the end is stored as given.
     */
    private String companyUnitStart;//公司规模开始
    private String companyUnitEnd;//公司规模结束
    private String job;//工作内容

    /**
     * Lazy default: the first read of an unset classifyIdOne writes "" into the field. After that,
     * a check on the field itself sees "" rather than null, and serializing after a read stores
     * "".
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

    public String getTitle() {
        if (title == null) title = "";
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLatlng() {
        if (latlng == null) latlng = "";
        return latlng;
    }

    public void setLatlng(String latlng) {
        this.latlng = latlng;
    }

    public String getCompanyNature() {
        if (companyNature == null) companyNature = "";
        return companyNature;
    }

    public void setCompanyNature(String companyNature) {
        this.companyNature = companyNature;
    }

    public String getCompanyUnitStart() {
        if (companyUnitStart == null) companyUnitStart = "";
        return companyUnitStart;
    }

    public void setCompanyUnitStart(String companyUnitStart) {
        this.companyUnitStart = companyUnitStart;
    }

    public String getCompanyUnitEnd() {
        if (companyUnitEnd == null) companyUnitEnd = "";
        return companyUnitEnd;
    }

    public void setCompanyUnitEnd(String companyUnitEnd) {
        this.companyUnitEnd = companyUnitEnd;
    }

    /**
     * There is no empty-string default here, so this returns null until setJob receives a value,
     * and callers must check for null.
     */
    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }
}
