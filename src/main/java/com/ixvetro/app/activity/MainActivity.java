/*
 * Hosts the three bottom tabs and picks the page set by account type, which comes from the intent
 * or from saved preferences. It also loads the saved user id and login info into ConstantUtils and
 * derives whether a company profile is complete. It listens on EventBus to refresh the red point
 * in the "my" tab, and passes selected activity results on to its fragments.
 */
package com.ixvetro.app.activity;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.ixvetro.app.R;
import com.ixvetro.app.activity.transaction.CompanyShowFragment;
import com.ixvetro.app.activity.transaction.IndexFragment;
import com.ixvetro.app.adapter.transaction.IndexFragmentAdapter;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.base.BaseFragment;
import com.ixvetro.app.bean.LoginBean;
import com.ixvetro.app.bean.MessageWrap;
import com.ixvetro.app.fragment.main.CompanyCenterFragment;
import com.ixvetro.app.fragment.main.PersonalCenterFragment;
import com.ixvetro.app.fragment.main.TalentPoolFragment;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.StringUtils;
import com.ixvetro.app.util.sputils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Arrays;
import java.util.List;

/**
 * 主页：底部三个标签，企业为首页、人才库、我的，个人为首页、公司、我的
 */
public class MainActivity extends BaseActivity {
    //账号类型 1：企业 2：个人
    public static int accountType;
    //资料是否完善
    public static boolean isComplete;

    //首页滑动时通知状态栏变化
    public interface OnStatusBarChangeListener {
        /**
         * offsetY is the scroll offset that the home page reports as it scrolls.
         */
        void updateStatusBar(int offsetY);
    }

    //各标签的页面
    private static final List<Class<? extends BaseFragment>> COMPANY_TABS =
            Arrays.asList(IndexFragment.class, TalentPoolFragment.class, CompanyCenterFragment.class);
    /**
     * Differs from the company list only at index 1, which matches the second radio button's label
     * set in initView.
     */
    private static final List<Class<? extends BaseFragment>> PERSONAL_TABS =
            Arrays.asList(IndexFragment.class, CompanyShowFragment.class, PersonalCenterFragment.class);

    private RadioGroup rg_main_tab;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        SpUtils sp = SpUtils.getInstance(this);
        // An account_type extra in the intent wins over the saved value; if neither is present,
        // the account is treated as personal.
        accountType = getIntent().getIntExtra("account_type", sp.getInt("account_type", ConstantUtils.ACCOUNT_TYPE_PERSONAL));
        ConstantUtils.UID = sp.getString("login_user_id", "");
        ConstantUtils.LoginInfo = JSON.parseObject(sp.getString("login_info", ""), LoginBean.class);
        // True only for a company account with saved login info whose company name is non-empty; a
        // personal account is always false.
        isComplete = accountType == ConstantUtils.ACCOUNT_TYPE_COMPANY && ConstantUtils.LoginInfo != null
                && !StringUtils.isEmpty(ConstantUtils.LoginInfo.getObj().getCompanyName());
        rg_main_tab = findViewById(R.id.rg_main_tab);
        ((RadioButton) findViewById(R.id.rb_main_second)).setText(accountType == ConstantUtils.ACCOUNT_TYPE_COMPANY
                ? R.string.main_tab_talent_pool : R.string.main_tab_company);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //面试邀请等看过后、处理过收到的简历后，刷新"我的"页的红点
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageWrap messageWrap) {
        // Lookup is by the fragment class's simple name; if that tab has never been created, the
        // result is null and the message is ignored.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(PersonalCenterFragment.class.getSimpleName());
        if (PersonalCenterFragment.UPDATE_PERSONAL_CENTER_RED_POINT.equals(messageWrap.message) && fragment != null) {
            ((PersonalCenterFragment) fragment).getAskJobNum();
        }
        Fragment center = getSupportFragmentManager().findFragmentByTag(CompanyCenterFragment.class.getSimpleName());
        if (CompanyCenterFragment.UPDATE_COMPANY_CENTER_RED_POINT.equals(messageWrap.message) && center != null) {
            ((CompanyCenterFragment) center).getAskJobNum();
        }
    }

    @Override
    public void initLoad() {
        // Starts on index 0, the home page, for both account types.
        showTab(0);
    }

    @Override
    protected void setListener() {
        // The tab index is the checked button's position among the group's children; for example,
        // checking the third button gives 2, which shows the company or personal center page.
        rg_main_tab.setOnCheckedChangeListener((group, checkedId) ->
                showTab(group.indexOfChild(group.findViewById(checkedId))));
    }

    private void showTab(int index) {
        // index must be 0 to 2, since each list has three pages.
        setCreateView((accountType == ConstantUtils.ACCOUNT_TYPE_COMPANY ? COMPANY_TABS : PERSONAL_TABS).get(index), R.id.main_container);
    }

    //头像选择(31、541)和筛选(1001)由Activity启动，结果交给页面处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these three request codes are forwarded; any other result stops at the Activity.
        if (requestCode == PersonalCenterFragment.CHOOSE_REQUEST_PERSONAL || requestCode == CompanyCenterFragment.CHOOSE_REQUEST_COMPANY
                || requestCode == IndexFragmentAdapter.REQUEST_CODE_FILTER) {
            // Every attached fragment receives the result, not only the visible one, so each
            // fragment has to check the request code itself.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
