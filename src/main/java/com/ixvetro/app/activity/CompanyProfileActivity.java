/*
 * Company profile screen that supplies activity_company_profile as its layout. Its view setup,
 * loading and both action-bar click handlers are all left empty.
 */
package com.ixvetro.app.activity;

import com.ixvetro.app.R;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.impl.ActionBarClickListener;

/**
 * 公司介绍
 */

public class CompanyProfileActivity extends BaseActivity implements ActionBarClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_profile;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initLoad() {

    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick() {

    }
}
