/*
 * Company size bucket read from a bundled JSON list: a display name plus lower and upper headcount
 * bounds.
 */
package com.ixvetro.app.bean;

/**
 * 企业规模（assets/companyscale.json）
 */
public class CompanyScaleTypeBean {

    private String name;
    /**
     * Both bounds are ints that default to 0 when absent, so a missing upper bound looks the same
     * as an upper bound of 0.
     */
    private int companyUnitStart;
    private int companyUnitEnd;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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
}
