/*
 * Mutable holder of one recommended company's display data, with a plain getter and setter per
 * field and no checks. Every field is a String that starts as null, so each getter returns null
 * until its setter runs.
 */
package com.ixvetro.app.bean;

/**
 * 智能推荐的bean
 */

public class IndexCompanyBean {
    private String city;
    private String companyName;
    private String customerId;
    private String companyNature;
    private String companyUnitStart;
    /**
     * companyUnitStart and companyUnitEnd bound a range as two separate strings, and nothing here
     * checks that both are set or that start does not exceed end.
     */
    private String companyUnitEnd;
    private String headPortrait;//背景图
    private String companyIndustry;
    /**
     * The labels are kept as one raw string that this class never splits, so callers must split on
     * commas and handle null themselves.
     */
    private String specialityLabel;//企业标签 这里用逗号分隔开来
    /**
     * The job count is stored as text here, so callers must parse it before doing any arithmetic.
     */
    private String jobCount;


    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCompanyNature() {
        return companyNature;
    }

    public void setCompanyNature(String companyNature) {
        this.companyNature = companyNature;
    }

    public String getCompanyUnitStart() {
        return companyUnitStart;
    }

    public void setCompanyUnitStart(String companyUnitStart) {
        this.companyUnitStart = companyUnitStart;
    }

    public String getCompanyUnitEnd() {
        return companyUnitEnd;
    }

    public void setCompanyUnitEnd(String companyUnitEnd) {
        this.companyUnitEnd = companyUnitEnd;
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

    public String getJobCount() {
        return jobCount;
    }

    public void setJobCount(String jobCount) {
        this.jobCount = jobCount;
    }

    public String getCompanyIndustry() {
        return companyIndustry;
    }

    public void setCompanyIndustry(String companyIndustry) {
        this.companyIndustry = companyIndustry;
    }

}
