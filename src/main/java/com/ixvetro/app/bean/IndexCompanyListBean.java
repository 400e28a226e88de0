package com.ixvetro.app.bean;

import com.ixvetro.app.base.ListBaseBean;

/**
 * 企业分页列表
 */
public class IndexCompanyListBean extends ListBaseBean<IndexCompanyBean> {
}
