/*
 * Wraps a paged list of saved jobs in a BaseBean with its own obj field rather than
 * ObjectBaseBean. Obj takes its paging from ListBaseBean.Page, and each JobCollection pairs its
 * own id with a nested JobBean.
 */
package com.ixvetro.app.bean;

import com.ixvetro.app.base.BaseBean;
import com.ixvetro.app.base.ListBaseBean;

/**
 * 职位收藏分页列表
 */
public class JobCollectionListBean extends BaseBean {

    private Obj obj;

    public Obj getObj() {
        return obj;
    }

    public void setObj(Obj obj) {
        this.obj = obj;
    }

    public static class Obj extends ListBaseBean.Page<Obj.JobCollection> {

        public static class JobCollection {
            /**
             * This id belongs to the saved entry and differs from the nested job's id.
             */
            private String id;
            private JobBean job;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public JobBean getJob() {
                return job;
            }

            public void setJob(JobBean job) {
                this.job = job;
            }
        }
    }
}
