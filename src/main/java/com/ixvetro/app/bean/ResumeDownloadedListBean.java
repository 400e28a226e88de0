/*
 * Models the paged response of résumés the user has downloaded. BaseBean holds the common response
 * fields and obj holds one page typed through ListBaseBean.Page. Each ResumeDownloadedBean is one
 * job seeker row, with a nested Picture carrying the avatar.
 */
package com.ixvetro.app.bean;

import com.ixvetro.app.base.BaseBean;
import com.ixvetro.app.base.ListBaseBean;

/**
 * 已下载简历分页列表
 */
public class ResumeDownloadedListBean extends BaseBean {

    private Obj obj;

    public Obj getObj() {
        return obj;
    }

    public void setObj(Obj obj) {
        this.obj = obj;
    }

    /**
     * Obj declares nothing itself; it is ListBaseBean.Page with ResumeDownloadedBean as the record
     * type.
     */
    public static class Obj extends ListBaseBean.Page<Obj.ResumeDownloadedBean> {

        public static class ResumeDownloadedBean {
            private String hunterCustomerId; // 求职者id
            private String name;
            /**
             * picture is a nested object rather than a URL string, so reading the avatar takes
             * getPicture().getHeadImgUrl(). getPicture() must be checked for null first, because
             * the field is null until set.
             */
            private Picture picture;
            private String lestCompanyName; // 最近公司
            private String lestJob; // 最近职位
            private String education;
            /**
             * year is a String, so any comparison or arithmetic on it needs parsing first, for
             * example "3" to 3.
             */
            private String year; // 工作年限
            /**
             * createTime is a long that stays 0 until set, so 0 means no time was given.
             */
            private long createTime; // 下载时间

            public String getHunterCustomerId() {
                return hunterCustomerId;
            }

            public void setHunterCustomerId(String hunterCustomerId) {
                this.hunterCustomerId = hunterCustomerId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Picture getPicture() {
                return picture;
            }

            public void setPicture(Picture picture) {
                this.picture = picture;
            }

            public String getLestCompanyName() {
                return lestCompanyName;
            }

            public void setLestCompanyName(String lestCompanyName) {
                this.lestCompanyName = lestCompanyName;
            }

            public String getLestJob() {
                return lestJob;
            }

            public void setLestJob(String lestJob) {
                this.lestJob = lestJob;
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

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            /**
             * Picture wraps the single avatar URL field, which stays null until set.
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
    }
}
