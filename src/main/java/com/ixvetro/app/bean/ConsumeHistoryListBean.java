/*
 * Shapes a paged response of point records. The ObjectBaseBean wrapper carries an Obj, which
 * inherits its paging from ListBaseBean.Page and holds ConsumeHistory items. Each class only
 * stores values through plain getters and setters, with no checks or conversions.
 */
package com.ixvetro.app.bean;

import com.ixvetro.app.base.ListBaseBean;
import com.ixvetro.app.base.ObjectBaseBean;

/**
 * 积分记录分页列表（充值与消费）
 */
public class ConsumeHistoryListBean extends ObjectBaseBean<ConsumeHistoryListBean.Obj> {

    /**
     * The page element type is fixed to ConsumeHistory, so each entry in the list is this nested
     * class.
     */
    public static class Obj extends ListBaseBean.Page<Obj.ConsumeHistory> {

        public static class ConsumeHistory {
            private String type; // 积分类型，见 ConstantUtils.getTypeNameByType
            /**
             * integral is kept as a String and nothing here parses it, so any arithmetic needs a
             * conversion and a null check first.
             */
            private String integral;
            private long createTime;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getIntegral() {
                return integral;
            }

            public void setIntegral(String integral) {
                this.integral = integral;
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
