/*
 * Adds to BaseBean one JobBean in obj, plus an Attributes object that holds the chat state, a
 * portrait string and an int job count.
 */
package com.ixvetro.app.bean;

import com.ixvetro.app.base.BaseBean;

public class JobDetailBean extends BaseBean {

    private JobBean obj;

    private Attributes attributes;

    public JobBean getObj() {
        return obj;
    }

    public void setObj(JobBean obj) {
        this.obj = obj;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    /**
     * Attributes is a non-static inner class, so building one directly needs an enclosing
     * JobDetailBean instance, as in outer.new Attributes().
     */
    public class Attributes {
        private boolean isChat;
        private String headPortrait;
        private int jobCount;

        /**
         * The accessors are named isChat and setChat, so bean-style introspection sees a boolean
         * property called chat.
         */
        public boolean isChat() {
            return isChat;
        }

        public void setChat(boolean chat) {
            isChat = chat;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public int getJobCount() {
            return jobCount;
        }

        public void setJobCount(int jobCount) {
            this.jobCount = jobCount;
        }
    }
}
