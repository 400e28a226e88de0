/*
 * Adds to BaseBean a single obj field holding one SchoolBean, with plain accessors.
 */
package com.ixvetro.app.bean;

import com.ixvetro.app.base.BaseBean;

public class EducationBackgroundBean extends BaseBean {

    private SchoolBean obj;

    public SchoolBean getObj() {
        return obj;
    }

    public void setObj(SchoolBean obj) {
        this.obj = obj;
    }
}
