package com.ixvetro.app.bean;

import com.ixvetro.app.base.ListBaseBean;

/**
 * 职位分页列表
 */
public class IndexJobListBean extends ListBaseBean<JobBean> {
}
