/*
 * Hosts the transaction tabs. A ViewPager filled by TabFragmentAdapter is bound to a
 * SmartTabLayout, and the title bar's left button closes the screen while its right custom view
 * opens RecordListActivity. Activity results that reach this screen are forwarded to the tab
 * adapter.
 */
package com.ixvetro.app.activity.transaction;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.ixvetro.app.R;
import com.ixvetro.app.adapter.transaction.TabFragmentAdapter;
import com.ixvetro.app.base.BaseActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * 交易：求购、出售
 */
public class TransactionActivity extends BaseActivity {

    private TabFragmentAdapter adapter;
    private SmartTabLayout smartTabLayout;
    private CommonTitleBar commonTitleBar;
    /**
     * These are the request codes for publishing from the two tabs. SaleFragment uses
     * TRANSACTION_REQUEST_SALE both to start PublishActivity and to recognise its result.
     */
    public static int TRANSACTION_REQUEST_PURCHASE = 1021; //求购
    public static int TRANSACTION_REQUEST_SALE = 1022;   //出售

    @Override
    public void initView() {
        smartTabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);

        // The adapter is stored in a field so that onActivityResult can reach it after initView.
        adapter = new TabFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        // smartTabLayout 绑定 ViewPager
        smartTabLayout.setViewPager(viewPager);

        commonTitleBar = findViewById(R.id.titlebar);
        commonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    mContext.finish();
                }
            }
        });
        // 点击事件
        commonTitleBar.getRightCustomView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, RecordListActivity.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base class handles the result, the same request code, result code and data are
        // passed unchanged to the tab adapter.
        adapter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initLoad() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_transaction;
    }
}
