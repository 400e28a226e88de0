package com.ixvetro.app.bean;

import com.ixvetro.app.base.ListBaseBean;

/**
 * 人才分页列表
 */
public class IndexApplicantListBean extends ListBaseBean<IndexApplicantBean> {
}
