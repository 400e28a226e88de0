/*
 * Lists the users the current customer has referred, page by page, in a ListView fed by
 * MyPromotionListAdapter inside a SmartRefreshLayout. Pull-down resets to page 1, and pull-up asks
 * for the next page while currentPage is below maxPage; both go through getPromotionList, which
 * posts the customer id and page number. loadingType records which gesture started the request.
 * The response uses it to clear or append to myPromotionBeanList and to finish the matching
 * indicator, and the paging fields are overwritten from each server response.
 */
package com.ixvetro.app.activity;

import android.util.ArrayMap;
import android.util.Log;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.ixvetro.app.R;
import com.ixvetro.app.adapter.MyPromotionListAdapter;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.bean.MyPromotionListBean;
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

public class MyPromotionActivity extends BaseActivity implements ActionBarClickListener {

    private ListView my_promotion_user_list;

    private MyPromotionListAdapter myPromotionListAdapter;
    /**
     * The single backing list handed to the adapter on each successful response; a refresh clears
     * it and a load-more appends to it.
     */
    private List<MyPromotionListBean.Obj.MyPromotionBean> myPromotionBeanList = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;

    /**
     * currentPage, maxPage and size are replaced by the server's values on every response that
     * carries paging data, so the client only proposes the page number.
     */
    private int currentPage = 1;
    private int maxPage = 1;
    private int size = 10;
    /**
     * Tells the shared callback whether to finish the refresh or the load-more indicator; it is
     * set just before each request.
     */
    private int loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;    //下拉刷新上拉加载

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_promotion;
    }

    @Override
    public void initView() {
        setMyActionBar(getResources().getString(R.string.main_company_center_my_promotion), R.drawable.arrows_left, "", 0, "", this);
        myPromotionListAdapter = new MyPromotionListAdapter(this);
        my_promotion_user_list = findViewById(R.id.my_promotion_user_list);
        my_promotion_user_list.setAdapter(myPromotionListAdapter);
        my_promotion_user_list.setDividerHeight(0);
        refreshLayout = findViewById(R.id.my_promotion_list_refreshLayout);
    }

    @Override
    public void initLoad() {
        if (refreshLayout != null) {
            // Starts the first pull-down refresh, which reaches the refresh listener below and
            // loads page 1.
            refreshLayout.autoRefresh();
            refreshLayout.setEnableAutoLoadMore(true);
            refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Posting with no delay runs the load on a later pass of the main loop instead
                    // of inside the layout's callback.
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;
                            currentPage = 1;
                            getPromotionList();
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
                            // A request is sent only while pages remain; for example, with maxPage
                            // 3 and currentPage 3, nothing is sent.
                            if (currentPage < maxPage) {
                                currentPage++;
                                getPromotionList();
                            }

                        }
                    }, 0);
                }
            });
        }

    }

    /**
     * 获取我的推广列表
     */
    private void getPromotionList() {
        Map<String, String> map = new ArrayMap<>();
        map.put("customerId", ConstantUtils.UID);
        // Page numbers are sent as strings, starting at 1.
        map.put("current", String.valueOf(currentPage));
        OkhttpUtil.okHttpPost("https://www.jobsite.example/web/front/customer/referralList", map, new CallBackUtil<Object>() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                // Parsing happens here rather than in onResponse; if the body cannot be read, the
                // bean stays null.
                MyPromotionListBean bean = null;
                try {
                    bean = JSON.parseObject(response.body().string(), MyPromotionListBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return bean;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // loadingType picks which indicator to stop, and false marks it as failed.
                if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                    refreshLayout.finishRefresh(false);
                } else {
                    refreshLayout.finishLoadMore(false);
                }

            }

            @Override
            public void onResponse(Object response) {
                if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                    // The list is cleared for any refresh response, before the type and success
                    // checks below.
                    myPromotionBeanList.clear();
                }
                // A null result from onParseResponse fails this instanceof test, so nothing below
                // runs.
                if (response instanceof MyPromotionListBean) {
                    MyPromotionListBean bean = (MyPromotionListBean) response;
                    if (bean != null) {
                        if (bean.getObj() != null) {
                            // The server's paging replaces local state even when success is false.
                            maxPage = bean.getObj().getPages();
                            currentPage = bean.getObj().getCurrent();
                            size = bean.getObj().getSize();
                            if (bean.isSuccess()) {
                                for (MyPromotionListBean.Obj.MyPromotionBean itemBean : bean.getObj().getRecords()) {
                                    Log.e("我的推广", "type=" + itemBean.getType() + " name = " + itemBean.getName() + " resumeID = " + itemBean.getResumeId());
                                    myPromotionBeanList.add(itemBean);
                                }
                                if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                                    refreshLayout.finishRefresh();
                                    // A short page ends the list. With size 10 and 7 records, the
                                    // layout is told there is no more data and stops offering
                                    // load-more.
                                    if (bean.getObj().getRecords().size() < size) {
                                        refreshLayout.finishRefreshWithNoMoreData();
                                    }
                                } else {
                                    refreshLayout.finishLoadMore();
                                    if (bean.getObj().getRecords().size() < size) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                }
                                // The same list object is passed each time, so the adapter always
                                // receives the full accumulated set.
                                myPromotionListAdapter.setList(myPromotionBeanList);
                            }
                        }
                    }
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
}
