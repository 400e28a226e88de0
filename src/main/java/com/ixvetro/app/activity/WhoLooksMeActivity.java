/*
 * Shows a paged, pull-to-refresh list fetched from the look/list endpoint, with the record type
 * chosen by the logged-in account type. initView binds the RecyclerView to a vertical
 * LinearLayoutManager and the adapter, and initLoad then starts a refresh and registers the
 * refresh and load-more listeners. Each listener sets loadingType and currentPage, then calls one
 * of two fetchers picked by MainActivity.accountType. Both fetchers post the page number and
 * ConstantUtils.UID. Their callbacks then overwrite the paging fields, refill or extend the shared
 * dataList, and close the refresh or load-more state.
 */
package com.ixvetro.app.activity;

import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvetro.app.R;
import com.ixvetro.app.adapter.WhoLooksMeListAdapter;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.bean.IndexApplicantBean;
import com.ixvetro.app.bean.IndexApplicantListBean;
import com.ixvetro.app.bean.IndexCompanyBean;
import com.ixvetro.app.bean.IndexCompanyListBean;
import com.ixvetro.app.impl.ActionBarClickListener;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class WhoLooksMeActivity extends BaseActivity implements ActionBarClickListener {

    private RecyclerView who_looks_me_list;

    private SmartRefreshLayout refreshLayout;

    /**
     * Holds records of either bean type, since the same list backs both fetchers; a refresh clears
     * it and a load-more appends to it.
     */
    private List<Object> dataList = new ArrayList<>();

    private WhoLooksMeListAdapter whoLooksMeListAdapter;

    /**
     * Paging state that both fetchers share: currentPage starts at 1, and each successful response
     * overwrites maxPage and size with the server's values.
     */
    private int currentPage = 1;
    private int maxPage = 1;
    private int size = 10;
    /**
     * Tells the callbacks which kind of load is in flight, so they know whether to clear the list
     * and whether to roll currentPage back on failure.
     */
    private int loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;

    @Override
    public void initView() {
        setMyActionBar(getResources().getString(R.string.who_browse_me), R.drawable.arrows_left, "", 0, "", this);
        refreshLayout = findViewById(R.id.refreshLayout);
        // initLoad null-checks refreshLayout, so initView must have run first for any loading to
        // be set up.
        whoLooksMeListAdapter = new WhoLooksMeListAdapter();
        who_looks_me_list = findViewById(R.id.who_looks_me_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        who_looks_me_list.setLayoutManager(linearLayoutManager);
        who_looks_me_list.setAdapter(whoLooksMeListAdapter);
    }

    @Override
    public void initLoad() {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
            refreshLayout.setEnableAutoLoadMore(true);
            // Lets the user pull for more even when a short first page leaves the list shorter
            // than the screen.
            refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // A zero delay still defers the fetch to a later message on the layout's
                    // handler, so onRefresh returns before the request starts.
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Both values are set before the fetch because the callbacks read them
                            // to decide between replacing and appending.
                            loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;
                            currentPage = 1;
                            if (MainActivity.accountType == ConstantUtils.ACCOUNT_TYPE_COMPANY) { //企业端
                                getWhoLooksMeListCompany();
                            } else {
                                getWhoLooksMeListApplicant();
                            }
                        }
                    }, 0);
                }
            });
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingType = ConstantUtils.PULLUP_LOADMORE_TYPE;
                            // With maxPage 3, a pull at currentPage 2 moves to page 3 and fetches
                            // it, while a pull at page 3 sends no request and only marks the
                            // footer as having no more data.
                            if (currentPage < maxPage) {
                                currentPage += 1;
                                if (MainActivity.accountType == ConstantUtils.ACCOUNT_TYPE_COMPANY) { //企业端
                                    getWhoLooksMeListCompany();
                                } else {
                                    getWhoLooksMeListApplicant();
                                }
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }, 0);
                }
            });
        }
    }

    @Override
    public void onLeftClick() {
        this.finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_who_looks_me;
    }


    /**
     * 企业端-获取浏览列表
     */
    private void getWhoLooksMeListCompany() {
        // The company branch sends the same parameters to the same endpoint as the applicant
        // branch; only the type the body is parsed into differs.
        Map<String, String> params = new ArrayMap<>();
        params.put("current", String.valueOf(currentPage));
        params.put("loginId", ConstantUtils.UID);
        OkhttpUtil.okHttpPost("https://www.jobsite.example/web/front/homePage/look/list", params, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                IndexApplicantListBean indexApplicantList = null;
                try {
                    // If reading the body throws, null is returned, and onResponse ignores it
                    // because the instanceof check fails on null.
                    indexApplicantList = JSON.parseObject(response.body().string(), IndexApplicantListBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return indexApplicantList;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // A failed refresh only closes the header. A failed load-more undoes the increment
                // made in onLoadMore, so for example page 3 goes back to 2 and the next pull
                // retries page 3.
                if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) { //刷新加载
                    refreshLayout.finishRefresh(false);
                } else {
                    currentPage--;
                    refreshLayout.finishLoadMore(false);//传入false表示加载失败
                }
            }

            @Override
            public void onResponse(Object response) {
                if (response instanceof IndexApplicantListBean) {
                    IndexApplicantListBean resultBean = (IndexApplicantListBean) response;
                    if (resultBean.isSuccess()) {
                        // The server's page count, current page and page size replace the local
                        // values, so the next load-more check compares against what the server
                        // reported.
                        maxPage = resultBean.getObj().getPages();
                        currentPage = resultBean.getObj().getCurrent();
                        size = resultBean.getObj().getSize();
                        if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) { //刷新加载
                            // Clearing first makes a refresh replace the list instead of
                            // duplicating rows already shown.
                            dataList.clear();
                            refreshLayout.finishRefresh();
                            // A page shorter than size is taken as the last one: with size 10 and
                            // 7 records, the no-more-data state is set.
                            if (resultBean.getObj().getRecords().size() < size) {
                                refreshLayout.finishRefreshWithNoMoreData();
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                            if (resultBean.getObj().getRecords().size() < size) {
                                refreshLayout.finishLoadMoreWithNoMoreData();//加载结束，并且无更多数据
                            }
                        }

                        for (IndexApplicantBean indexApplicantBean : resultBean.getObj().getRecords()) {
                            dataList.add(indexApplicantBean);
                        }
                        // The adapter receives the same list instance every time, now holding all
                        // pages loaded so far.
                        whoLooksMeListAdapter.setDataList(dataList);
                    } else if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                        // A response that parses but reports no success is closed the same way as
                        // a transport failure.
                        refreshLayout.finishRefresh(false);//传入false表示刷新失败
                    } else {
                        currentPage--;
                        refreshLayout.finishLoadMore(false);
                    }
                }
            }
        });

    }


    /**
     * 求职端-获取浏览列表
     */
    private void getWhoLooksMeListApplicant() {
        // Mirrors the company branch, but parses the body as IndexCompanyListBean and appends
        // IndexCompanyBean records.
        Map<String, String> params = new ArrayMap<>();
        params.put("current", String.valueOf(currentPage));
        params.put("loginId", ConstantUtils.UID);
        OkhttpUtil.okHttpPost("https://www.jobsite.example/web/front/homePage/look/list", params, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                IndexCompanyListBean companyListBean = null;
                try {
                    companyListBean = JSONObject.parseObject(response.body().string(), IndexCompanyListBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return companyListBean;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) { //刷新加载
                    refreshLayout.finishRefresh(false);
                } else {
                    currentPage--;
                    refreshLayout.finishLoadMore(false);//传入false表示加载失败
                }
            }

            @Override
            public void onResponse(Object response) {
                // A null or differently typed result falls through, and then neither finishRefresh
                // nor finishLoadMore is called for this request.
                if (response instanceof IndexCompanyListBean) {
                    IndexCompanyListBean resultBean = (IndexCompanyListBean) response;
                    if (resultBean.isSuccess()) {
                        maxPage = resultBean.getObj().getPages();
                        currentPage = resultBean.getObj().getCurrent();
                        size = resultBean.getObj().getSize();
                        if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) { //刷新加载
                            dataList.clear();
                            refreshLayout.finishRefresh();
                            if (resultBean.getObj().getRecords().size() < size) {
                                refreshLayout.finishRefreshWithNoMoreData();
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                            if (resultBean.getObj().getRecords().size() < size) {
                                refreshLayout.finishLoadMoreWithNoMoreData();//加载结束，并且无更多数据
                            }
                        }
                        // Records are appended after the paging state is updated, so a load-more
                        // adds its page below the rows already in dataList.
                        for (IndexCompanyBean indexCompanyBean : resultBean.getObj().getRecords()) {
                            dataList.add(indexCompanyBean);
                        }
                        whoLooksMeListAdapter.setDataList(dataList);
                    } else if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                        refreshLayout.finishRefresh(false);//传入false表示刷新失败
                    } else {
                        currentPage--;
                        refreshLayout.finishLoadMore(false);
                    }
                }
            }
        });
    }

}
