/*
 * Gives fragments a fixed setup order. onCreateView inflates the subclass layout and calls init
 * with it, then onViewCreated sets up the immersion bar, calls loadData and then setListener. The
 * BaseView progress calls are routed to the shared LoadingView using the fragment's context.
 */
package com.ixvetro.app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixvetro.app.view.loding.LoadingView;
import com.gyf.immersionbar.ImmersionBar;

public abstract class BaseFragment extends Fragment implements BaseView {
    /**
     * 进度框
     */
    private LoadingView loadingView;
    /**
     * 沉浸式状态栏
     */
    protected ImmersionBar mImmersionBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // init receives the view before it is returned to the framework, so it should only find
        // and configure child views. Data loading belongs in loadData, which runs afterwards.
        init(view);
        return view;
    }

    /**
     * 获取layout id
     *
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * 初始化
     */
    protected abstract void init(View view);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        // loadData runs before setListener, so listeners are not yet attached while the first load
        // starts.
        loadData();
        setListener();
    }

    protected void setListener() {
    }

    /**
     * 加载数据
     */
    protected abstract void loadData();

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
        LoadingView.showLoadingDiaLog(getContext());
    }


    /**
     * 初始化沉浸式状态栏
     */
    protected void initImmersionBar() {
        // Unlike the activity version, no status bar color is set for older API levels.
        mImmersionBar = ImmersionBar.with(this).fullScreen(false);
        mImmersionBar.init();
    }

    /**
     * 是否可以使用沉浸式
     * Is immersion bar enabled boolean.
     * 默认为true
     *
     * @return the boolean
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
