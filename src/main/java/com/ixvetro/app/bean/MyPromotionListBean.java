/*
 * Holds the response listing users who signed up with my invitation code. BaseBean supplies the
 * fields common to every response, obj carries one page of results, and each MyPromotionBean is
 * one user row filled through its setters.
 */
package com.ixvetro.app.bean;

import com.ixvetro.app.base.BaseBean;
import com.ixvetro.app.base.ListBaseBean;

/**
 * 我的推广：用我的邀请码注册的用户
 */
public class MyPromotionListBean extends BaseBean {

    private Obj obj;

    public Obj getObj() {
        return obj;
    }

    public void setObj(Obj obj) {
        this.obj = obj;
    }

    /**
     * Obj adds no fields of its own; it reuses ListBaseBean.Page with MyPromotionBean as the
     * record type.
     */
    public static class Obj extends ListBaseBean.Page<Obj.MyPromotionBean> {

        public static class MyPromotionBean {
            private String id;
            private String type;
            private String name;
            private String resumeId;
            private String headPortrait;
            /**
             * createTime is a long, so it is a numeric timestamp rather than formatted text, and
             * it stays 0 when never set.
             */
            private long createTime;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getResumeId() {
                return resumeId;
            }

            public void setResumeId(String resumeId) {
                this.resumeId = resumeId;
            }

            public String getHeadPortrait() {
                return headPortrait;
            }

            public void setHeadPortrait(String headPortrait) {
                this.headPortrait = headPortrait;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }
        }
    }
}
