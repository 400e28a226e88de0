/*
 * Shows a static about screen from its layout, under an action bar whose left arrow closes the
 * screen; it loads no data, and the right action does nothing.
 */
package com.ixvetro.app.activity;

import com.ixvetro.app.R;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.impl.ActionBarClickListener;

/**
 * 关于我们：应用名称和版本
 */
public class AboutUsActivity extends BaseActivity implements ActionBarClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        setMyActionBar(getString(R.string.about_us), R.drawable.arrows_left, "", 0, "", this);
    }

    @Override
    public void initLoad() {

    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }
}
