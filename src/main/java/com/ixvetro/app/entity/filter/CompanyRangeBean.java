/*
 * Holds the lower and upper bound of a company filter range as two strings, with plain getters and
 * setters.
 */
package com.ixvetro.app.entity.filter;

public class CompanyRangeBean {

    /**
     * Both start as null until set, and the getters return them unchanged.
     */
    private String companyUnitStart;
    private String companyUnitEnd;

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
