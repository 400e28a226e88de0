/*
 * Carries enterprise certification data as a BaseBean with two parts: Obj for the company's text
 * and number fields and Attributes for image references. Attributes splits into Image, holding a
 * business-license image and a comma-separated photo string, and Pic, holding its own imgs string.
 * No field is parsed or validated here, so coordinates, money and photo lists arrive as raw
 * Strings that callers must split or convert.
 */
package com.ixvetro.app.bean;

import com.ixvetro.app.base.BaseBean;

/**
 * 企业认证信息
 */
public class EnterpriseCertificationBean extends BaseBean {

    /**
     * obj and attributes are independent and either can be null; reading an image means checking
     * attributes, then image or pic, at each step.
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
        /**
         * The scale bounds are primitive ints, so a missing value reads 0 rather than null, and
         * start and end are not ordered or checked against each other here.
         */
        private int companyUnitStart; // 规模
        private int companyUnitEnd;
        /**
         * Both halves sit in one String, so callers split on the comma and parse each part; for
         * example "31.2,121.5" yields latitude 31.2, then longitude 121.5.
         */
        private String companyLatlng; // 坐标 "纬度,经度"
        private String companyName;
        private String companyCorporate; // 法人
        private String companyAddress;
        private String companyNature;
        /**
         * companyMoney is text, so any comparison of registered capital needs parsing first.
         */
        private String companyMoney; // 注册资金
        private String businessNumber; // 营业执照号
        private String companyContent; // 简介
        private String city;

        public int getCompanyUnitStart() {
            return companyUnitStart;
        }

        public void setCompanyUnitStart(int companyUnitStart) {
            this.companyUnitStart = companyUnitStart;
        }

        public int getCompanyUnitEnd() {
            return companyUnitEnd;
        }

        public void setCompanyUnitEnd(int companyUnitEnd) {
            this.companyUnitEnd = companyUnitEnd;
        }

        public String getCompanyLatlng() {
            return companyLatlng;
        }

        public void setCompanyLatlng(String companyLatlng) {
            this.companyLatlng = companyLatlng;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCompanyCorporate() {
            return companyCorporate;
        }

        public void setCompanyCorporate(String companyCorporate) {
            this.companyCorporate = companyCorporate;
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

        public String getCompanyMoney() {
            return companyMoney;
        }

        public void setCompanyMoney(String companyMoney) {
            this.companyMoney = companyMoney;
        }

        public String getBusinessNumber() {
            return businessNumber;
        }

        public void setBusinessNumber(String businessNumber) {
            this.businessNumber = businessNumber;
        }

        public String getCompanyContent() {
            return companyContent;
        }

        public void setCompanyContent(String companyContent) {
            this.companyContent = companyContent;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }

    /**
     * Image and Pic each carry an imgs String but are distinct types, so code must read the one
     * the response actually filled.
     */
    public static class Attributes {
        private Image image;
        private Pic pic;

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

        public static class Image {
            private String businessLicense; // 营业执照图片
            /**
             * Splitting a value such as "a.jpg,b.jpg" on commas gives two entries; a null value
             * must be checked before splitting.
             */
            private String imgs; // 企业照片，逗号分隔

            public String getBusinessLicense() {
                return businessLicense;
            }

            public void setBusinessLicense(String businessLicense) {
                this.businessLicense = businessLicense;
            }

            public String getImgs() {
                return imgs;
            }

            public void setImgs(String imgs) {
                this.imgs = imgs;
            }
        }

        /**
         * Pic holds only imgs and has no license image field.
         */
        public static class Pic {
            private String imgs;

            public String getImgs() {
                return imgs;
            }

            public void setImgs(String imgs) {
                this.imgs = imgs;
            }
        }
    }
}
