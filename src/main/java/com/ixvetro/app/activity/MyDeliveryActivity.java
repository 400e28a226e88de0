/*
 * Shows the user's delivery records (requested with state 1) in a paged list inside a
 * pull-to-refresh layout. A pull down resets to page 1 and replaces the list. A pull up asks for
 * the next page only while currentPage is below maxPage. Each successful reply overwrites
 * currentPage, maxPage and size from the server's paging data, appends its records to dataList and
 * passes the whole list to the adapter. loadingType is set just before each request and tells the
 * shared callbacks which state to close and whether to roll back the page number.
 */
package com.ixvetro.app.activity;

import android.util.ArrayMap;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.ixvetro.app.R;
import com.ixvetro.app.adapter.MyDeliveryListAdapter;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.bean.InterviewInvitationBean;
import com.ixvetro.app.bean.InterviewInvitationListBean;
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

public class MyDeliveryActivity extends BaseActivity implements ActionBarClickListener {
    private SmartRefreshLayout refreshLayout;
    private ListView my_delivery_list;
    /**
     * Accumulates every loaded page; it is cleared only when a pull-down reply succeeds.
     */
    private List<InterviewInvitationBean> dataList = new ArrayList<>();
    private MyDeliveryListAdapter myDeliveryListAdapter;
    private int currentPage = 1;
    /**
     * Starts at 1, so a load-more before the first reply ends with no more data and no request.
     */
    private int maxPage = 1;
    /**
     * Used only to detect the last page; it is replaced by the server's value on each reply and is
     * never sent.
     */
    private int size = 10;//每页条数
    private int loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;//1:刷新  2:加载更多

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_delivery;
    }

    @Override
    public void initView() {
        setMyActionBar(getResources().getString(R.string.my_delivery_activity), R.drawable.arrows_left, "", 0, "", this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        my_delivery_list = (ListView) findViewById(R.id.my_delivery_list);
        myDeliveryListAdapter = new MyDeliveryListAdapter(this);
        my_delivery_list.setAdapter(myDeliveryListAdapter);
        my_delivery_list.setDividerHeight(0);
    }

    @Override
    public void initLoad() {
        if (refreshLayout != null) {
            // Starts the first pull-down; the listeners registered below do the actual loading.
            refreshLayout.autoRefresh();
            refreshLayout.setEnableAutoLoadMore(true);
            refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // postDelayed with zero delay runs the load on a later pass of the main looper
                    // instead of inside the listener call.
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;
                            currentPage = 1;
                            getMyDeliveryList();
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
                            // Example: with currentPage 2 and maxPage 3, the page becomes 3 and is
                            // fetched; at 3 of 3 the footer shows no more data without a request.
                            if (currentPage < maxPage) {
                                currentPage++;
                                getMyDeliveryList();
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
        finish();
    }

    @Override
    public void onRightClick() {

    }

    private void getMyDeliveryList() {
        Map<String, String> map = new ArrayMap<>();
        // Only the page number is sent, not the page size.
        map.put("current", String.valueOf(currentPage));
        map.put("customerId", ConstantUtils.UID);
        map.put("state", "1");
        OkhttpUtil.okHttpPost("https://www.jobs.example/web/front/jobAsk/list", map, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                InterviewInvitationListBean bean = null;
                try {
                    bean = JSON.parseObject(response.body().string(), InterviewInvitationListBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return bean;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // A failed refresh keeps the old list. A failed load-more undoes the increment, so
                // the next pull asks for the same page again.
                if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                    refreshLayout.finishRefresh(false);
                } else {
                    refreshLayout.finishLoadMore(false);
                    currentPage--;
                }
            }

            @Override
            public void onResponse(Object response) {
                if (response instanceof InterviewInvitationListBean) {
                    InterviewInvitationListBean bean = (InterviewInvitationListBean) response;
                    if (bean.isSuccess()) {
                        maxPage = bean.getObj().getPages();
                        // The server's page number replaces the local one, so later increments
                        // follow what was actually returned.
                        currentPage = bean.getObj().getCurrent();
                        size = bean.getObj().getSize();
                        if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                            dataList.clear();
                            refreshLayout.finishRefresh();
                            // With size 10, a reply of 7 records marks the end. Exactly 10 leaves
                            // loading open even on the last page; the next pull then stops because
                            // currentPage is not below maxPage.
                            if (bean.getObj().getRecords().size() < size) {//已是最后一页
                                refreshLayout.finishRefreshWithNoMoreData();
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                            if (bean.getObj().getRecords().size() < size) {//已是最后一页
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                        for (InterviewInvitationBean rbean : bean.getObj().getRecords()) {
                            dataList.add(rbean);
                        }
                        myDeliveryListAdapter.setList(dataList);
                    } else if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                        refreshLayout.finishRefresh(false);
                    } else {
                        refreshLayout.finishLoadMore(false);
                        currentPage--;
                    }
                }
            }
        });
    }
}
