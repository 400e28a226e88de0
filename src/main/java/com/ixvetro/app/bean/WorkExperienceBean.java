/*
 * Adds to BaseBean a single obj field holding one WorkBean, with plain accessors.
 */
package com.ixvetro.app.bean;

import com.ixvetro.app.base.BaseBean;

public class WorkExperienceBean extends BaseBean {

    private WorkBean obj;

    public WorkBean getObj() {
        return obj;
    }

    public void setObj(WorkBean obj) {
        this.obj = obj;
    }
}
