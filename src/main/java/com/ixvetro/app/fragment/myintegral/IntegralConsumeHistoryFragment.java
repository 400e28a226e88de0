/*
 * Shows the current customer's consume records as a paged list inside a pull-to-refresh layout.
 * loadData starts an automatic refresh and installs two listeners: pull-down resets currentPage to
 * 1, and pull-up advances it only while it is below maxPage. Both listeners set loadingType and
 * call getConsumeRecordList. Its callbacks read loadingType to decide which indicator to close,
 * clear the list only on refresh, and copy the page number, page count and page size back from the
 * server. init must run before loadData, because it creates the layout and adapter the listeners
 * use.
 */
package com.ixvetro.app.fragment.myintegral;

import android.util.ArrayMap;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.ixvetro.app.R;
import com.ixvetro.app.adapter.IntegralConsumeHistoryAdapter;
import com.ixvetro.app.base.BaseFragment;
import com.ixvetro.app.bean.ConsumeHistoryListBean;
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

public class IntegralConsumeHistoryFragment extends BaseFragment {

    private SmartRefreshLayout refreshLayout;
    private ListView integral_consume_history_list;

    private IntegralConsumeHistoryAdapter integralConsumeHistoryAdapter;

    /**
     * Single backing list for the adapter. A pull-down empties it and each successful page appends
     * to it, so it holds every page loaded since the last refresh.
     */
    private List<ConsumeHistoryListBean.Obj.ConsumeHistory> consumeHistoryList = new ArrayList<>();

    /**
     * Pages count from 1. The value is bumped before a load-more request, stepped back if that
     * request fails, and overwritten by the server's current value on success.
     */
    private int currentPage = 1;
    /**
     * Starting at 1 means a pull-up before any reply sees 1 < 1 as false and finishes with no more
     * data instead of asking for page 2.
     */
    private int maxPage = 1;
    /**
     * Expected page length. It is replaced by the server's size and compared with each page's
     * record count to spot the last page.
     */
    private int size = 10;
    /**
     * Tells the shared callbacks whether the pending request came from pull-down or pull-up. It is
     * read when the reply arrives, not captured with each request.
     */
    private int loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_integral_consume_history;
    }

    @Override
    protected void init(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.integral_consume_history_refreshLayout);
        integral_consume_history_list = view.findViewById(R.id.integral_consume_history_list);

        integralConsumeHistoryAdapter = new IntegralConsumeHistoryAdapter(getActivity());
        integral_consume_history_list.setAdapter(integralConsumeHistoryAdapter);
    }

    @Override
    protected void loadData() {
        // refreshLayout is assigned only in init, so nothing is wired when it was never set.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
            refreshLayout.setEnableAutoLoadMore(true);
            refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                    // A zero delay still posts the reload to a later pass of the main thread's
                    // queue, rather than running it inside the listener call.
                    refreshlayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;
                            currentPage = 1;
                            getConsumeRecordList();
                        }
                    }, 0);
                }
            });
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                    refreshlayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingType = ConstantUtils.PULLUP_LOADMORE_TYPE;
                            // Example: currentPage 2 with maxPage 3 requests page 3. With
                            // currentPage 3 and maxPage 3, no request is sent and the footer shows
                            // no more data.
                            if (currentPage < maxPage) {
                                currentPage += 1;
                                getConsumeRecordList();
                            } else {
                                refreshlayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }, 0);
                }
            });
        }
    }

    /**
     * 获取消费历史明细
     */
    private void getConsumeRecordList() {
        // Request body: the customer id, the 1-based page number and the record-type constant that
        // selects consume entries.
        Map<String, String> map = new ArrayMap<>();
        map.put("customerId", ConstantUtils.UID);
        map.put("current", String.valueOf(currentPage));
        map.put("type", String.valueOf(ConstantUtils.INTEGRAL_RECORD_CONSUME_TYPE));

        OkhttpUtil.okHttpPost("https://www.app.example/web/front/integralRecord/getIntegralRecord", map, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                // Stays null if reading the body throws, and onResponse then treats it like an
                // unsuccessful reply.
                ConsumeHistoryListBean consumeHistoryListBean = null;
                try {
                    consumeHistoryListBean = JSON.parseObject(response.body().string(), ConsumeHistoryListBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return consumeHistoryListBean;
            }

            @Override
            public void onFailure(Call call, Exception e) {

                // A failed refresh keeps the old list. A failed load-more rolls currentPage back,
                // so the next pull-up asks for the same page again.
                if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                    refreshLayout.finishRefresh(false);
                } else {
                    refreshLayout.finishLoadMore(false);
                    currentPage--;
                }

            }

            @Override
            public void onResponse(Object response) {

                // Also false for a null parse result, which then drops through to the fallback at
                // the end.
                if (response instanceof ConsumeHistoryListBean) {
                    ConsumeHistoryListBean consumeHistoryListBean = (ConsumeHistoryListBean) response;
                    if (consumeHistoryListBean.isSuccess()) {
                        if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                            // Only a pull-down discards earlier pages; a load-more keeps them and
                            // appends.
                            consumeHistoryList.clear();
                        }
                        // Server values replace the local ones, so the next pull-up compares
                        // against the server's page count.
                        maxPage = consumeHistoryListBean.getObj().getPages();
                        currentPage = consumeHistoryListBean.getObj().getCurrent();
                        size = consumeHistoryListBean.getObj().getSize();
                        for (ConsumeHistoryListBean.Obj.ConsumeHistory consumeHistory : consumeHistoryListBean.getObj().getRecords()) {
                            consumeHistoryList.add(consumeHistory);
                        }

                        if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                            refreshLayout.finishRefresh();
                            // A page shorter than size marks the end. For example, 4 records with
                            // size 10 shows no more data right after the refresh.
                            if (consumeHistoryListBean.getObj().getRecords().size() < size) {
                                refreshLayout.finishRefreshWithNoMoreData();
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                            if (consumeHistoryListBean.getObj().getRecords().size() < size) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                        integralConsumeHistoryAdapter.setDataList(consumeHistoryList);
                        return;
                    }
                }
                // Reached when parsing gave nothing or isSuccess is false. The indicator is closed
                // without a failure flag, and a load-more page is rolled back as in onFailure.
                if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                    currentPage--;
                }

            }
        });
    }
}
