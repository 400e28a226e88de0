/*
 * Describes one posted job: contact details, classification ids, wage and work-time bounds,
 * location, listing state and per-viewer flags. Nested ClassifyTwo carries the second-level
 * category title and Customer the posting company. It is the element type of IndexJobListBean and
 * is reused inside InterviewInvitationBean and JobCollectionListBean. Ranges such as wage and work
 * time are pairs of Strings that are not parsed or ordered here, and every member is a plain field
 * with a getter and setter, so null and zero defaults pass straight to callers.
 */
package com.ixvetro.app.bean;

/**
 * 职位
 */
public class JobBean {

    private String id;
    /**
     * customerId is the flat id of the posting company; the nested customer object is set
     * separately and nothing keeps the two in step.
     */
    private String customerId;
    /**
     * name is the contact person, not the job title; a hand-typed title is held in positionInput
     * and a category title in classifyTwo.
     */
    private String name; // 联系人
    private String phone;
    private String positionInput; // 手填职位名称
    /**
     * The two classify fields hold ids only; the readable second-level title lives in classifyTwo,
     * which is set separately and may be null even when classifyIdTwo is filled.
     */
    private String classifyIdOne;
    private String classifyIdTwo;
    private String education;
    private String workyear;
    private String workAddress;
    private String responsibility;
    private String demand;
    private String welfare;
    /**
     * The wage bounds are two Strings, so showing or comparing a range needs parsing, and nothing
     * here keeps the start from exceeding the end.
     */
    private String wageStart;
    private String wageEnd;
    /**
     * workStart and workEnd form a second String pair with the same lack of parsing or ordering.
     */
    private String workStart;
    private String workEnd;
    private String city;
    /**
     * The coordinates share one comma-joined String, as in the company beans, and must be split
     * and parsed before any map or distance use.
     */
    private String companyLatlng; // "纬度,经度"
    /**
     * status is held as text, so checks compare String values rather than numbers.
     */
    private String status; // 1上架 2下架
    /**
     * topState is a primitive int defaulting to 0, which is not the pinned value, so only an
     * explicit set pins a job.
     */
    private int topState; // 1置顶
    /**
     * createTime and refreshTime are primitive longs that read 0 when unset, unlike the String
     * refreshTime in IndexApplicantBean.
     */
    private long createTime;
    private long refreshTime;
    /**
     * collect and ask describe the current viewer's relation to the job and default to false when
     * not set.
     */
    private boolean collect;
    private boolean ask; // 已投递
    private ClassifyTwo classifyTwo;
    private Customer customer;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPositionInput() {
        return positionInput;
    }

    public void setPositionInput(String positionInput) {
        this.positionInput = positionInput;
    }

    public String getClassifyIdOne() {
        return classifyIdOne;
    }

    public void setClassifyIdOne(String classifyIdOne) {
        this.classifyIdOne = classifyIdOne;
    }

    public String getClassifyIdTwo() {
        return classifyIdTwo;
    }

    public void setClassifyIdTwo(String classifyIdTwo) {
        this.classifyIdTwo = classifyIdTwo;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getWorkyear() {
        return workyear;
    }

    public void setWorkyear(String workyear) {
        this.workyear = workyear;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    public String getResponsibility() {
        return responsibility;
    }

    public void setResponsibility(String responsibility) {
        this.responsibility = responsibility;
    }

    public String getDemand() {
        return demand;
    }

    public void setDemand(String demand) {
        this.demand = demand;
    }

    public String getWelfare() {
        return welfare;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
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

    public String getWorkStart() {
        return workStart;
    }

    public void setWorkStart(String workStart) {
        this.workStart = workStart;
    }

    public String getWorkEnd() {
        return workEnd;
    }

    public void setWorkEnd(String workEnd) {
        this.workEnd = workEnd;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCompanyLatlng() {
        return companyLatlng;
    }

    public void setCompanyLatlng(String companyLatlng) {
        this.companyLatlng = companyLatlng;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTopState() {
        return topState;
    }

    public void setTopState(int topState) {
        this.topState = topState;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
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

    public ClassifyTwo getClassifyTwo() {
        return classifyTwo;
    }

    public void setClassifyTwo(ClassifyTwo classifyTwo) {
        this.classifyTwo = classifyTwo;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    /**
     * 二级职位分类
     */
    public static class ClassifyTwo {
        /**
         * Only the title is carried, with no id, so it can't be matched back to classifyIdTwo from
         * this class alone.
         */
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * 发布职位的企业
     */
    public static class Customer {
        /**
         * Customer keeps the company scale as Strings, while EnterpriseCertificationBean.Obj keeps
         * the same bounds as ints, so moving a value between them needs parsing.
         */
        private String id;
        private String companyName;
        private String companyAddress;
        private String companyNature;
        private String city;
        private String companyIndustry;
        private String companyUnitStart;
        private String companyUnitEnd;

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

        public String getCompanyAddress() {
            return companyAddress;
        }

        public void setCompanyAddress(String companyAddress) {
            this.companyAddress = companyAddress;
        }

        public String getCompanyNature() {
            return companyNature;
        }

        public void setCompanyNature(String companyNature) {
            this.companyNature = companyNature;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCompanyIndustry() {
            return companyIndustry;
        }

        public void setCompanyIndustry(String companyIndustry) {
            this.companyIndustry = companyIndustry;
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
    }
}
