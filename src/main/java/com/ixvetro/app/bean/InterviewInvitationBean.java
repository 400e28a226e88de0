/*
 * Holds one delivery or interview record between a company and a job seeker, and is the element
 * type of InterviewInvitationListBean. Flat id fields sit beside nested objects: a JobBean, the
 * company as JobBean.Customer, HunterCustomer with the seeker's name, and Picture with a head
 * image url. The flat ids and the nested objects are set separately, so nothing here keeps
 * customerId equal to the nested customer's id. All values are plain data with no checks.
 */
package com.ixvetro.app.bean;

/**
 * 投递记录/面试邀请
 */
public class InterviewInvitationBean {

    /**
     * id identifies this record, while jobId, customerId and hunterCustomerId point at the job and
     * at the two parties.
     */
    private String id;
    private String jobId;
    private String customerId; // 企业
    private String hunterCustomerId; // 求职者
    /**
     * state is a String, so a test for the ended state compares against "3" with equals, not as a
     * number.
     */
    private String state; // 3已结束
    private String headImgUrl1; // 求职者头像
    private String education;
    /**
     * year is text, so it can't be compared numerically without parsing.
     */
    private String year; // 工作年限
    private String workLastCompanyString; // 最近工作
    private String workLastJobString; // 最近职位
    /**
     * interviewTime and createTime are primitive longs that read 0 when unset, so 0 can't be told
     * apart from a missing time.
     */
    private long interviewTime;
    private long createTime;
    /**
     * Reusing JobBean brings all of its fields, including the collect and ask flags, along with
     * the job details.
     */
    private JobBean job;
    /**
     * Typed as JobBean.Customer so the company shape matches the one nested inside JobBean.
     */
    private JobBean.Customer customer;
    private HunterCustomer hunterCustomer;
    /**
     * The company head image is reached only through picture, which is separate from customer and
     * may be null on its own.
     */
    private Picture picture;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getHunterCustomerId() {
        return hunterCustomerId;
    }

    public void setHunterCustomerId(String hunterCustomerId) {
        this.hunterCustomerId = hunterCustomerId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getHeadImgUrl1() {
        return headImgUrl1;
    }

    public void setHeadImgUrl1(String headImgUrl1) {
        this.headImgUrl1 = headImgUrl1;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getWorkLastCompanyString() {
        return workLastCompanyString;
    }

    public void setWorkLastCompanyString(String workLastCompanyString) {
        this.workLastCompanyString = workLastCompanyString;
    }

    public String getWorkLastJobString() {
        return workLastJobString;
    }

    public void setWorkLastJobString(String workLastJobString) {
        this.workLastJobString = workLastJobString;
    }

    public long getInterviewTime() {
        return interviewTime;
    }

    public void setInterviewTime(long interviewTime) {
        this.interviewTime = interviewTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public JobBean getJob() {
        return job;
    }

    public void setJob(JobBean job) {
        this.job = job;
    }

    public JobBean.Customer getCustomer() {
        return customer;
    }

    public void setCustomer(JobBean.Customer customer) {
        this.customer = customer;
    }

    public HunterCustomer getHunterCustomer() {
        return hunterCustomer;
    }

    public void setHunterCustomer(HunterCustomer hunterCustomer) {
        this.hunterCustomer = hunterCustomer;
    }

    public Picture getPicture() {
        return picture;
    }

    public void setPicture(Picture picture) {
        this.picture = picture;
    }

    /**
     * 求职者
     */
    public static class HunterCustomer {
        /**
         * Only the name is carried here; the seeker's id lives in hunterCustomerId on the outer
         * bean.
         */
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * 企业头像
     */
    public static class Picture {
        private String headImgUrl;

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }
    }
}
