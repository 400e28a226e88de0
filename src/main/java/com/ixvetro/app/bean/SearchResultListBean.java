package com.ixvetro.app.bean;

import com.ixvetro.app.base.ListBaseBean;

/**
 * 全局搜索分页列表：记录按type为企业、求职者或职位
 */
public class SearchResultListBean extends ListBaseBean<Object> {
}
