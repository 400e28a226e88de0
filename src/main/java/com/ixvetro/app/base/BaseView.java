/*
 * Progress-dialog contract implemented by BaseActivity and BaseFragment.
 */
package com.ixvetro.app.base;

public interface BaseView {

    /**
     * 加载
     */
    void showProgressDialog();

    /***
     * 关闭
     */
    void dimissProgressDialog();


}
