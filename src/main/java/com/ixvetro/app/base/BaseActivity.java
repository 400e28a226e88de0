/*
 * Provides the common activity lifecycle for screens. onCreate sets the subclass layout, registers
 * the activity with ActivityUtil, sets up the immersion status bar, calls initView, initLoad and
 * setListener in that order, and finally starts the Getui push SDK. onDestroy undoes the
 * registration and the immersion bar. The class also swaps fragments in a container so only one is
 * shown at a time, routes the BaseView progress calls to the shared LoadingView, and fills in a
 * custom action bar found in the layout.
 */
package com.ixvetro.app.base;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixvetro.app.R;
import com.ixvetro.app.common.StatusBarFontCommon;
import com.ixvetro.app.impl.ActionBarClickListener;
import com.ixvetro.app.push.GetuiIntentService;
import com.ixvetro.app.push.GetuiPushService;
import com.ixvetro.app.util.ActivityUtil;
import com.ixvetro.app.view.CustomActionBar;
import com.ixvetro.app.view.loding.LoadingView;
import com.gyf.immersionbar.ImmersionBar;
import com.igexin.sdk.PushManager;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public abstract class BaseActivity extends SwipeBackActivity implements BaseView {
    /**
     * 上下文
     */
    public BaseActivity mContext;
    //沉浸式状态栏
    protected ImmersionBar mImmersionBar;
    /**
     * 添加自定义的actionbar
     */
    private CustomActionBar customActionBar;
    /**
     * 进度框
     */
    private LoadingView loadingView;
    // Fragment管理
    BaseFragment lastFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutResID = getLayoutId();
        // The layout is set before initView, so subclasses can look up their views there.
        setContentView(layoutResID);
        mContext = this;
        ActivityUtil.getInstance().addActivity(this);

        //状态栏初始化
        if (isImmersionBarEnabled()) {
            // Runs before initView, so when immersion is enabled, subclasses find mImmersionBar
            // ready in initView.
            initImmersionBar();
        }
        initView();
        initLoad();
        setListener();
        StatusBarFontCommon.setStatusBarLightMode(this, true);
        //使用个推初始化
        PushManager.getInstance().initialize(this, GetuiPushService.class);
        PushManager.getInstance().registerPushIntentService(this, GetuiIntentService.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null) {
            mImmersionBar.destroy(this, null);
        }
        ActivityUtil.getInstance().removeActivity(this);
    }

    /**
     * 获取内容显示视图
     */
    public abstract int getLayoutId();

    /**
     * 初始化控件
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initLoad();

    /**
     * 设置监听
     */
    protected void setListener() {
    }

    /**
     * Fragment 添加
     *
     * @param clx
     */
    public BaseFragment setCreateView(Class<? extends BaseFragment> clx, int containerId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        BaseFragment fragment = null;
        String tag = clx.getSimpleName();
        try {
            // Fragments are tagged with their class simple name. Each class is therefore created
            // and added once, and later calls only show the existing instance. Two classes with
            // the same simple name would share one slot.
            if ((fragment = (BaseFragment) fm.findFragmentByTag(tag)) == null) {
                fragment = clx.newInstance();
                ft.add(containerId, fragment, tag);
            }
            if (lastFragment != null) {
                ft.hide(lastFragment);
            }
            ft.show(fragment);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        lastFragment = fragment;
        // commit schedules the transaction, so the returned fragment may not be attached yet when
        // the caller receives it.
        ft.commit();
        return fragment;
    }

    @Override
    public void showProgressDialog() {
        showLoadingDialog();
    }

    @Override
    public void dimissProgressDialog() {
        closeLoadingDialog();
    }

    /**
     * 关闭progressDialog
     */
    private void closeLoadingDialog() {
        LoadingView.dimissLoadingDialog();
    }

    /***
     * 显示加载框
     */
    private void showLoadingDialog() {
        LoadingView.showLoadingDiaLog(this);
    }


    /**
     * 初始化沉浸式状态栏
     */
    protected void initImmersionBar() {
        //在BaseActivity里初始化
        mImmersionBar = ImmersionBar.with(this).fullScreen(false);
        // Only devices below API 23 get an explicit colorPrimary status bar color.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mImmersionBar.statusBarColor(R.color.colorPrimary);
        }
        mImmersionBar.init();
    }

    /**
     * 是否可以使用沉浸式
     * Is immersion bar enabled boolean.
     * 默认为true
     * @return the boolean
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * 设置自定义的actionbar
     * @param leftText
     * @param leftDirection
     * @param centerText
     * @param rightImageId
     * @param rightText
     */
    protected void setMyActionBar(String leftText, int leftDirection,
                                  String centerText,
                                  int rightImageId, String rightText,
                                  ActionBarClickListener actionBarClickListener){
        // The layout must contain a CustomActionBar with id actionbar. Until this method is
        // called, getCustomActionBar returns null.
        customActionBar = (CustomActionBar) findViewById(R.id.actionbar);
        customActionBar.setData(leftText, leftDirection, centerText, rightImageId, rightText, actionBarClickListener);
    }

    /***
     * 获取自定义的actionbar
     * @return
     */
    protected CustomActionBar getCustomActionBar() {
        return customActionBar;
    }
}
