/*
 * Holds a name and a wage range stored as two int bounds. Because the bounds are primitives, unset
 * bounds read as 0, not null.
 */
package com.ixvetro.app.bean;

public class XinziBean {
    private String name;
    private int wageStart;
    private int wageEnd;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWageStart() {
        return wageStart;
    }

    public void setWageStart(int wageStart) {
        this.wageStart = wageStart;
    }

    public int getWageEnd() {
        return wageEnd;
    }

    public void setWageEnd(int wageEnd) {
        this.wageEnd = wageEnd;
    }
}
