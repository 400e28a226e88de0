/*
 * Shows the wallet balance, yesterday's earnings and the running total, with tabs for earning
 * records and withdrawal records hosted as fragments in one container. The header figures are not
 * fetched here; they arrive as EarningRecordListBean events on the main thread, which also store
 * the balance string in yuE. Two withdraw controls check yuE before opening the withdrawal screen
 * with that balance, and a successful result makes the earning fragment reload its list. Tabs
 * reuse lazily created fragments, and the activity registers with EventBus in initView and
 * unregisters in onDestroy.
 */
package com.ixvetro.app.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ixvetro.app.R;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.bean.EarningRecordListBean;
import com.ixvetro.app.fragment.mywallet.EarningRecordFragment;
import com.ixvetro.app.fragment.mywallet.WithdrawRecordFragment;
import com.ixvetro.app.impl.ActionBarClickListener;
import com.ixvetro.app.impl.SingleOnclick;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.StringUtils;
import com.ixvetro.app.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyWalletActivity extends BaseActivity implements ActionBarClickListener {


    private TextView my_wallet_current_total_money;//当前总收益
    private TextView my_wallet_yesterday_money;//昨日收益
    private RadioGroup rg_mywallet_tab;
    private RadioButton rb_mywallet_income_details;
    private RadioButton rb_mywallet_withdrawals_record;
    private TextView my_wallet_total_money;//累计收益
    private LinearLayout ll_to_tixian;
    private TextView go_to_tixian;

    /**
     * Each record fragment is created once and reused; currentFragment is the visible one and is
     * first set by initTab.
     */
    Fragment withdrawRecordFragment, earningRecordFragment, currentFragment;
    /**
     * The balance as the last received event gave it; it is empty until an event arrives and is
     * checked by verrifyYBalance before any withdrawal.
     */
    private String yuE;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    public void initView() {
        setMyActionBar(getResources().getString(R.string.main_company_center_my_wallet),
                R.drawable.arrows_left_white, "", 0, "", this);
        getCustomActionBar().setActionBarBackgound(getResources().getColor(R.color.my_wallet_red_bg));
        getCustomActionBar().setTitleFontColor(getResources().getColor(R.color.white));

        ll_to_tixian = findViewById(R.id.ll_to_tixian);
        my_wallet_current_total_money = findViewById(R.id.my_wallet_current_total_money);
        my_wallet_yesterday_money = findViewById(R.id.my_wallet_yesterday_money);
        my_wallet_total_money = findViewById(R.id.my_wallet_total_money);
        rg_mywallet_tab = findViewById(R.id.rg_mywallet_tab);
        rb_mywallet_income_details = findViewById(R.id.rb_mywallet_income_details);
        rb_mywallet_withdrawals_record = findViewById(R.id.rb_mywallet_withdrawals_record);
        go_to_tixian = findViewById(R.id.go_to_tixian);
        rg_mywallet_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The selected tab's label is set to 20 and the other to 16, so the two sizes
                // always swap together.
                if (checkedId == R.id.rb_mywallet_income_details) {
                    rb_mywallet_income_details.setTextSize(20);
                    rb_mywallet_withdrawals_record.setTextSize(16);
                    if (earningRecordFragment == null) {
                        earningRecordFragment = new EarningRecordFragment();
                    }
                    addOrShowFragment(getSupportFragmentManager().beginTransaction(), earningRecordFragment);
                } else if (checkedId == R.id.rb_mywallet_withdrawals_record) {
                    rb_mywallet_income_details.setTextSize(16);
                    rb_mywallet_withdrawals_record.setTextSize(20);
                    if (withdrawRecordFragment == null) {
                        withdrawRecordFragment = new WithdrawRecordFragment();
                    }
                    addOrShowFragment(getSupportFragmentManager().beginTransaction(), withdrawRecordFragment);
                }
            }
        });

        // Adds the earning records fragment as the default tab before any selection happens.
        initTab();
        // Registered here so events posted while the screen is alive update the header; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initLoad() {
    }

    /**
     * 申请提现
     */
    @Override
    protected void setListener() {
        super.setListener();
        ll_to_tixian.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both withdraw controls share this check and launch the same screen under request
                // code 1002, which onActivityResult matches.
                if (!verrifyYBalance()) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(MyWalletActivity.this, ApplicationForCashWithdrawalActivity.class);
                // Passes the balance string exactly as it was received.
                intent.putExtra("ACCOUNT_YUE", yuE);
                startActivityForResult(intent, 1002);
            }
        }));

        go_to_tixian.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!verrifyYBalance()) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(MyWalletActivity.this, ApplicationForCashWithdrawalActivity.class);
                intent.putExtra("ACCOUNT_YUE", yuE);
                startActivityForResult(intent, 1002);
            }
        }));
    }

    /**
     * Returns true only for a balance that parses as a number above zero. Empty, zero, negative or
     * unparseable values show the same toast and return false; for example "0.00" is refused and
     * "15.30" passes.
     */
    private boolean verrifyYBalance() {
        if (TextUtils.isEmpty(yuE)) {
            ToastUtil.showShort(mContext,"暂无收益可提现!");
            return false;
        } else {
            try {
                double balance = Double.parseDouble(yuE);
                if (0 >= balance) {
                    ToastUtil.showShort(mContext,"暂无收益可提现!");
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showShort(mContext,"暂无收益可提现!");
                return false;
            }

        }
        return true;
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }


    private void initTab() {
        if (earningRecordFragment == null) {
            earningRecordFragment = new EarningRecordFragment();
        }

        // Adds the fragment only when it is not already in the manager, and assigns
        // currentFragment in the same case so addOrShowFragment has something to hide.
        if (!earningRecordFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.my_wallet_content, earningRecordFragment).commit();
            currentFragment = earningRecordFragment;
        }
    }

    /**
     * @param fragment 要加载的Fragment
     *                 添加或显示Fragment
     */
    private void addOrShowFragment(FragmentTransaction transaction, Fragment fragment) {
        // Re-selecting the visible tab does nothing.
        if (currentFragment == fragment) {
            return;
        }

        if (!fragment.isAdded()) { // 如果当前fragment未被添加，则添加到Fragment管理器中
            // Hiding rather than removing keeps each tab's loaded list when the user switches
            // back.
            transaction.hide(currentFragment).add(R.id.my_wallet_content, fragment).commit();
        } else {
            transaction.hide(currentFragment).show(fragment).commit();
        }

        // Recorded after the commit so the next switch hides this fragment.
        currentFragment = fragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching the views of a finished activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread whatever thread posted the event, so the TextViews
     * can be set directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(EarningRecordListBean bean) {
        if (bean.getObj() != null) {
            if (bean.getObj().getEarnings() != null) {
                my_wallet_current_total_money.setText(bean.getObj().getEarnings().getMoney());//当前总收益
                // The same money string shown as the current total is what is later checked and
                // passed to the withdrawal screen.
                yuE = bean.getObj().getEarnings().getMoney();
                if (!StringUtils.isEmpty(bean.getObj().getEarnings().getYesterdayEarnings())) {
                    // Missing yesterday earnings are shown as 0.00 through the same string
                    // resource.
                    my_wallet_yesterday_money.setText(getString(R.string.yesterday_earning, bean.getObj().getEarnings().getYesterdayEarnings()));
                } else {
                    my_wallet_yesterday_money.setText(getString(R.string.yesterday_earning, "0.00"));
                }
            }
        }
        if (bean.getObj() != null) {
            if (bean.getObj().getEarnings() != null) {
                if (!StringUtils.isEmpty(bean.getObj().getEarnings().getAddUp())) {
                    // The accumulated total is parsed as a double before formatting; an empty
                    // value falls back to 0.00.
                    my_wallet_total_money.setText(getString(R.string.total_earning, ConstantUtils.keepTwoNumAfterPoint(Double.parseDouble(bean.getObj().getEarnings().getAddUp()))));
                } else {
                    my_wallet_total_money.setText(getString(R.string.total_earning, "0.00"));
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the withdrawal screen reloads the earning records; a
        // cancelled one leaves them as they are.
        if(requestCode == 1002 && resultCode == RESULT_OK){
            ((EarningRecordFragment)earningRecordFragment).reloadList();
        }
    }
}
