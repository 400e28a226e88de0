/*
 * Carries the user record returned at login, which is also used for company details, as a BaseBean
 * with two parts. Obj holds account, identity and company fields, and Attributes holds image
 * holders and a job count. Attributes points to two image types: Image, with one headPortrait, and
 * Pic, with imgs plus its own headPortrait, so a head image may arrive through either path. Values
 * are stored as given; only type and jobCount are ints, and everything else, including integral
 * and company scale, stays a String for callers to parse.
 */
package com.ixvetro.app.bean;

import com.ixvetro.app.base.BaseBean;

/**
 * 登录返回的用户信息，也用于企业详情
 */
public class LoginBean extends BaseBean {

    /**
     * obj and attributes are set separately and either may be null, so each access needs its own
     * check.
     */
    private Obj obj;
    private Attributes attributes;

    public Obj getObj() {
        return obj;
    }

    public void setObj(Obj obj) {
        this.obj = obj;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    public static class Obj {

        private String id;
        /**
         * type is a primitive int, so a missing value reads 0; nothing here maps its values to
         * names.
         */
        private int type;
        /**
         * resumeId sits beside the company fields in one Obj, so a single class holds both kinds
         * of account data, and fields not set for a given account stay null.
         */
        private String resumeId;
        /**
         * integral is a String here, while IntegralRechargeTypeBean holds tier amounts as int, so
         * adding a tier to a balance needs parsing first.
         */
        private String integral;
        private String referralCode;
        private String phone;
        private String name;
        private String identity;
        private String city;
        private String companyName;
        private String companyNature;
        /**
         * The company scale is a String pair here, unlike the int pair in
         * EnterpriseCertificationBean.Obj.
         */
        private String companyUnitStart;
        private String companyUnitEnd;
        private String companyIndustry;
        private String companyContent;
        /**
         * companyCreateTime is a String, unlike the long createTime fields in the other beans, so
         * it can't be treated as milliseconds without parsing.
         */
        private String companyCreateTime;
        private String companyMoney;
        private String companyCorporate;
        /**
         * The coordinates are a single String, as in JobBean and EnterpriseCertificationBean, and
         * need splitting before use.
         */
        private String companyLatlng;
        private String companyAddress;
        /**
         * The getter and setter names follow the field spelling, underscores included, so renaming
         * a field means renaming both of its accessors.
         */
        private String tocken_163;
        private String accid_163;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getResumeId() {
            return resumeId;
        }

        public void setResumeId(String resumeId) {
            this.resumeId = resumeId;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getReferralCode() {
            return referralCode;
        }

        public void setReferralCode(String referralCode) {
            this.referralCode = referralCode;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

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

        public String getCompanyIndustry() {
            return companyIndustry;
        }

        public void setCompanyIndustry(String companyIndustry) {
            this.companyIndustry = companyIndustry;
        }

        public String getCompanyContent() {
            return companyContent;
        }

        public void setCompanyContent(String companyContent) {
            this.companyContent = companyContent;
        }

        public String getCompanyCreateTime() {
            return companyCreateTime;
        }

        public void setCompanyCreateTime(String companyCreateTime) {
            this.companyCreateTime = companyCreateTime;
        }

        public String getCompanyMoney() {
            return companyMoney;
        }

        public void setCompanyMoney(String companyMoney) {
            this.companyMoney = companyMoney;
        }

        public String getCompanyCorporate() {
            return companyCorporate;
        }

        public void setCompanyCorporate(String companyCorporate) {
            this.companyCorporate = companyCorporate;
        }

        public String getCompanyLatlng() {
            return companyLatlng;
        }

        public void setCompanyLatlng(String companyLatlng) {
            this.companyLatlng = companyLatlng;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }

        public void setCompanyAddress(String companyAddress) {
            this.companyAddress = companyAddress;
        }

        public String getTocken_163() {
            return tocken_163;
        }

        public void setTocken_163(String tocken_163) {
            this.tocken_163 = tocken_163;
        }

        public String getAccid_163() {
            return accid_163;
        }

        public void setAccid_163(String accid_163) {
            this.accid_163 = accid_163;
        }
    }

    /**
     * Attributes refers to LoginBean's own nested Image and Pic, which are different classes from
     * the ones of the same names in EnterpriseCertificationBean.
     */
    public static class Attributes {

        private Image image;
        private Pic pic;
        /**
         * jobCount is a primitive int that reads 0 when unset, so zero jobs and a missing count
         * look the same.
         */
        private int jobCount;

        public Image getImage() {
            return image;
        }

        public void setImage(Image image) {
            this.image = image;
        }

        public Pic getPic() {
            return pic;
        }

        public void setPic(Pic pic) {
            this.pic = pic;
        }

        public int getJobCount() {
            return jobCount;
        }

        public void setJobCount(int jobCount) {
            this.jobCount = jobCount;
        }
    }

    //头像
    public static class Image {

        private String headPortrait;

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }
    }

    //企业图片和头像
    public static class Pic {

        private String imgs;
        /**
         * Pic carries its own headPortrait beside Image's, so code reading a head image must
         * choose which holder to consult and check each for null.
         */
        private String headPortrait;

        public String getImgs() {
            return imgs;
        }

        public void setImgs(String imgs) {
            this.imgs = imgs;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }
    }
}
