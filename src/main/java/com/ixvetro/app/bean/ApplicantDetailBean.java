/*
 * Models the résumé detail response: the BaseBean success and message fields plus an Obj that
 * holds one applicant's profile. Obj also holds that applicant's work and school lists and a
 * nested ExpectationBean for the job sought. Everything here is plain get and set with no
 * validation or derived values, so any field the response leaves out keeps its Java default: null
 * for objects and lists, 0 for numbers, false for flags. ApplicantDetailBean has the same shape as
 * ObjectBaseBean<Obj> but declares its own field.
 */
package com.ixvetro.app.bean;

import com.ixvetro.app.base.BaseBean;

import java.util.List;

/**
 * 简历详情
 */
public class ApplicantDetailBean extends BaseBean {

    /**
     * Null until set, so callers must check it before reading any applicant field.
     */
    private Obj obj;

    public Obj getObj() {
        return obj;
    }

    public void setObj(Obj obj) {
        this.obj = obj;
    }

    public static class Obj {
        private String id; // 简历id
        private String customerId;
        private String name;
        /**
         * Stored as a String, so compare with "1".equals(sex) rather than numerically; a null sex
         * matches neither code.
         */
        private String sex; // 1男 2女
        private String phone;
        private String email;
        private String headProtrait;
        private String education;
        private String location;
        private String content; // 自我评价
        private String specialityLabel; // 标签，逗号分隔
        /**
         * These salary bounds are Strings and are separate from wageStart and wageEnd in
         * resumeExpectation; nothing here keeps the two pairs in step.
         */
        private String wagaStart;
        private String wagaEnd;
        private String workExperience;
        /**
         * Also a String code, so compare it as text, as with sex.
         */
        private String state; // 1上架 2下架
        /**
         * A long that holds the birth date, while age1 holds the age in years. The two are set
         * independently, and nothing here derives one from the other.
         */
        private long age; // 出生日期
        private int age1; // 年龄
        /**
         * These five flags read false whenever the response omits them, so a missing value looks
         * the same as an explicit false.
         */
        private boolean chat;
        private boolean download;
        private boolean collect;
        private boolean ask;
        private boolean improper; // 不合适
        /**
         * Both lists are null when absent, not empty, so iterate only after a null check.
         */
        private List<WorkBean> resumeWorkList;
        private List<SchoolBean> resumeSchoolList;
        /**
         * May be null when no job preference came with the résumé.
         */
        private ExpectationBean resumeExpectation;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getHeadProtrait() {
            return headProtrait;
        }

        public void setHeadProtrait(String headProtrait) {
            this.headProtrait = headProtrait;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSpecialityLabel() {
            return specialityLabel;
        }

        public void setSpecialityLabel(String specialityLabel) {
            this.specialityLabel = specialityLabel;
        }

        public String getWagaStart() {
            return wagaStart;
        }

        public void setWagaStart(String wagaStart) {
            this.wagaStart = wagaStart;
        }

        public String getWagaEnd() {
            return wagaEnd;
        }

        public void setWagaEnd(String wagaEnd) {
            this.wagaEnd = wagaEnd;
        }

        public String getWorkExperience() {
            return workExperience;
        }

        public void setWorkExperience(String workExperience) {
            this.workExperience = workExperience;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        /**
         * Returns the birth-date value, not a count of years; use getAge1 for the age.
         */
        public long getAge() {
            return age;
        }

        public void setAge(long age) {
            this.age = age;
        }

        public int getAge1() {
            return age1;
        }

        public void setAge1(int age1) {
            this.age1 = age1;
        }

        public boolean isChat() {
            return chat;
        }

        public void setChat(boolean chat) {
            this.chat = chat;
        }

        public boolean isDownload() {
            return download;
        }

        public void setDownload(boolean download) {
            this.download = download;
        }

        public boolean isCollect() {
            return collect;
        }

        public void setCollect(boolean collect) {
            this.collect = collect;
        }

        public boolean isAsk() {
            return ask;
        }

        public void setAsk(boolean ask) {
            this.ask = ask;
        }

        public boolean isImproper() {
            return improper;
        }

        public void setImproper(boolean improper) {
            this.improper = improper;
        }

        /**
         * Returns the stored list, not a copy, so changes made through it show up in this bean.
         */
        public List<WorkBean> getResumeWorkList() {
            return resumeWorkList;
        }

        public void setResumeWorkList(List<WorkBean> resumeWorkList) {
            this.resumeWorkList = resumeWorkList;
        }

        public List<SchoolBean> getResumeSchoolList() {
            return resumeSchoolList;
        }

        public void setResumeSchoolList(List<SchoolBean> resumeSchoolList) {
            this.resumeSchoolList = resumeSchoolList;
        }

        public ExpectationBean getResumeExpectation() {
            return resumeExpectation;
        }

        public void setResumeExpectation(ExpectationBean resumeExpectation) {
            this.resumeExpectation = resumeExpectation;
        }

        /**
         * 求职意向
         */
        public static class ExpectationBean {
            /**
             * Every field, including the wage bounds, is a String as received, so numeric
             * comparisons need the text parsed first. A null or non-numeric value would make
             * Integer.parseInt throw.
             */
            private String id;
            private String job;
            private String wageStart;
            private String wageEnd;
            private String workNature;
            private String workStatus;
            private String workingPlace;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getJob() {
                return job;
            }

            public void setJob(String job) {
                this.job = job;
            }

            public String getWageStart() {
                return wageStart;
            }

            public void setWageStart(String wageStart) {
                this.wageStart = wageStart;
            }

            public String getWageEnd() {
                return wageEnd;
            }

            public void setWageEnd(String wageEnd) {
                this.wageEnd = wageEnd;
            }

            public String getWorkNature() {
                return workNature;
            }

            public void setWorkNature(String workNature) {
                this.workNature = workNature;
            }

            public String getWorkStatus() {
                return workStatus;
            }

            public void setWorkStatus(String workStatus) {
                this.workStatus = workStatus;
            }

            public String getWorkingPlace() {
                return workingPlace;
            }

            public void setWorkingPlace(String workingPlace) {
                this.workingPlace = workingPlace;
            }
        }
    }
}
