package com.ixvetro.app.bean;

import com.ixvetro.app.base.ListBaseBean;

/**
 * 投递/面试邀请分页列表
 */
public class InterviewInvitationListBean extends ListBaseBean<InterviewInvitationBean> {
}
