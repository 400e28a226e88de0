/*
 * Holds one work-experience entry: an id, company name, job title, description, and a start and
 * end time stored as long values.
 */
package com.ixvetro.app.bean;

/**
 * 工作经历
 */
public class WorkBean {

    private String id;
    private String companyName;
    private String job;
    private String content; // 工作内容
    /**
     * Both times default to 0 when unset. Nothing here checks that startTime precedes endTime, so
     * callers that need that order must check it themselves.
     */
    private long startTime;
    private long endTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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
