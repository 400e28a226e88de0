/*
 * Shows three tabs of application resumes, each backed by a ResumeOfApplicationFragment whose
 * arguments carry a different OPERATION_TYPE code. initTab adds the first tab's fragment at
 * start-up. Tab changes from the RadioGroup go through addOrShowFragment, which hides the visible
 * fragment and adds or shows the chosen one, so each fragment is built once and kept.
 * currentFragment tracks the visible fragment across these calls. When the screen is destroyed, it
 * posts an EventBus message.
 */
package com.ixvetro.app.activity;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ixvetro.app.R;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.bean.MessageWrap;
import com.ixvetro.app.fragment.resumeofapplication.ResumeOfApplicationFragment;
import com.ixvetro.app.impl.ActionBarClickListener;

import org.greenrobot.eventbus.EventBus;

public class ResumeOfApplicationActivity extends BaseActivity implements ActionBarClickListener {

    /**
     * Key under which each tab's fragment receives its operation code in its arguments Bundle.
     */
    public static final String OPERATION_TYPE = "OPERATION_TYPE";
    private RadioGroup rg_resume_of_application_tab;
    private RadioButton rb_resume_of_application_tab_one;
    private RadioButton rb_resume_of_application_tab_two;
    private RadioButton rb_resume_of_application_tab_three;
    /**
     * Tab fragments are created lazily on first use and then reused for the life of the activity.
     */
    Fragment tabOneFragment;
    Fragment tabTwoFragment;
    Fragment tabThreeFragment;
    /**
     * The fragment now visible; addOrShowFragment hides it before showing another one.
     */
    Fragment currentFragment;
    private boolean isFirst = true;

    @Override
    public void initView() {
        setMyActionBar(getString(R.string.main_company_center_resume), R.drawable.arrows_left,
                "", 0, "", this);
        rg_resume_of_application_tab = findViewById(R.id.rg_resume_of_application_tab);
        rb_resume_of_application_tab_one = findViewById(R.id.rb_resume_of_application_tab_one);
        rb_resume_of_application_tab_two = findViewById(R.id.rb_resume_of_application_tab_two);
        rb_resume_of_application_tab_three = findViewById(R.id.rb_resume_of_application_tab_three);
        // Adds the first tab's fragment at once, so a tab is visible before any radio button
        // changes.
        initTab();
    }

    @Override
    public void initLoad() {
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Each case creates its tab's fragment only if it does not exist yet, then switches to it
        // with a new transaction.
        rg_resume_of_application_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_resume_of_application_tab_one:
                        if (tabOneFragment == null) {
                            tabOneFragment = new ResumeOfApplicationFragment();
                            Bundle bundle = new Bundle();
                            // Tab one passes operation code 1, tab two passes 2, and tab three
                            // passes 4.
                            bundle.putInt(OPERATION_TYPE, 1);
                            tabOneFragment.setArguments(bundle);
                            currentFragment = tabOneFragment;
                        }
                        addOrShowFragment(getSupportFragmentManager().
                                beginTransaction(), tabOneFragment);
                        break;
                    case R.id.rb_resume_of_application_tab_two:
                        if (tabTwoFragment == null) {
                            tabTwoFragment = new ResumeOfApplicationFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt(OPERATION_TYPE, 2);
                            tabTwoFragment.setArguments(bundle);
                        }
                        addOrShowFragment(getSupportFragmentManager().
                                beginTransaction(), tabTwoFragment);
                        break;
                    case R.id.rb_resume_of_application_tab_three:
                        if (tabThreeFragment == null) {
                            tabThreeFragment = new ResumeOfApplicationFragment();
                            Bundle bundle = new Bundle();
                            // The third tab's code is 4, not 3.
                            bundle.putInt(OPERATION_TYPE, 4);
                            tabThreeFragment.setArguments(bundle);
                        }
                        addOrShowFragment(getSupportFragmentManager().
                                beginTransaction(), tabThreeFragment);
                        break;
                }
            }
        });
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_resume_of_application;
    }

    /**
     * Creates the first tab's fragment if needed and adds it to the container, and gives
     * currentFragment its first value, which addOrShowFragment hides on the first switch.
     */
    private void initTab() {
        if (tabOneFragment == null) {
            tabOneFragment = new ResumeOfApplicationFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(OPERATION_TYPE, 1);
            tabOneFragment.setArguments(bundle);
        }
        // The isAdded check keeps the fragment from being added to the container twice.
        if (!tabOneFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().
                    add(R.id.resume_of_application_container, tabOneFragment).commit();
            currentFragment = tabOneFragment;
        }
    }

    /**
     * Example: going from tab one to tab two the first time hides tab one and adds tab two; going
     * back hides tab two and shows tab one again, so each fragment keeps its state.
     */
    private void addOrShowFragment(FragmentTransaction transaction, Fragment fragment) {
        // Selecting the tab that is already visible commits nothing and leaves the passed
        // transaction unused.
        if (currentFragment == fragment) {
            return;
        }
        // A fragment not yet in the manager must be added; one already added only needs show.
        if (!fragment.isAdded()) {
            transaction.hide(currentFragment).
                    add(R.id.resume_of_application_container, fragment).commit();
        } else {
            transaction.hide(currentFragment).show(fragment).commit();
        }
        // Recorded after the commit, so the next switch hides the fragment shown here.
        currentFragment = fragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After teardown, posts the "UPDATE_COMPANY_CENTER_RED_POINT" text on the default
        // EventBus, so any subscriber to that text can react when this screen closes.
        EventBus.getDefault().post(MessageWrap.getInstance("UPDATE_COMPANY_CENTER_RED_POINT"));
    }
}
