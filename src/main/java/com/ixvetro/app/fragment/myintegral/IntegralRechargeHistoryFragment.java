/*
 * Loads the current customer's recharge records page by page into a list, with pull-down refresh
 * and pull-up load-more. loadData triggers a refresh and installs both listeners; each listener
 * records its kind in loadingType and adjusts currentPage before calling getRechargeRecordList.
 * That method posts the request with the recharge record type. Its callbacks merge the returned
 * page into one shared list, sync the paging fields from the server and close the matching
 * indicator. Records are parsed into ConsumeHistoryListBean and shown through
 * IntegralConsumeHistoryAdapter. The view setup in init has to precede loadData.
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

public class IntegralRechargeHistoryFragment extends BaseFragment {
    private SmartRefreshLayout refreshLayout;
    private ListView recharge_history_list;

    private IntegralConsumeHistoryAdapter integralConsumeHistoryAdapter;

    /**
     * Everything the adapter shows. It is cleared on a successful pull-down and grows by one page
     * on each successful load-more.
     */
    private List<ConsumeHistoryListBean.Obj.ConsumeHistory> consumeHistoryList = new ArrayList<>();

    /**
     * 1-based page index. A pull-up raises it before requesting, a failed pull-up lowers it again,
     * and a successful reply overwrites it with the server's current page.
     */
    private int currentPage = 1;
    /**
     * Total page count from the last reply. It stays 1 until the first reply, so an early pull-up
     * just reports no more data.
     */
    private int maxPage = 1;
    /**
     * Page length reported by the server, used to decide whether the page just received was the
     * last one.
     */
    private int size = 10;
    /**
     * Shared between the listeners and the callbacks. The callbacks read its value at reply time
     * to choose between the refresh and load-more handling.
     */
    private int loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_integral_recharge_history;
    }

    @Override
    protected void init(View view) {

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.integral_recharge_history_refreshLayout);
        recharge_history_list = view.findViewById(R.id.recharge_history_list);

        integralConsumeHistoryAdapter = new IntegralConsumeHistoryAdapter(getActivity());
        recharge_history_list.setAdapter(integralConsumeHistoryAdapter);
    }

    @Override
    protected void loadData() {
        // Skips all wiring when init has not assigned the layout.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
            refreshLayout.setEnableAutoLoadMore(true);
            refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                    // The zero-delay post moves the reload out of the listener call onto a later
                    // main-thread message.
                    refreshlayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;
                            currentPage = 1;
                            getRechargeRecordList();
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
                            // Example: with currentPage 1 and maxPage 2, page 2 is requested. Once
                            // currentPage equals maxPage, the footer is closed with no more data
                            // and nothing is sent.
                            if (currentPage < maxPage) {
                                currentPage += 1;
                                getRechargeRecordList();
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
     * 获取积分充值记录
     */
    private void getRechargeRecordList() {
        // Same request shape as the consume list, but the type constant asks for recharge records.
        Map<String, String> map = new ArrayMap<>();
        map.put("customerId", ConstantUtils.UID);
        map.put("current", String.valueOf(currentPage));
        map.put("type", String.valueOf(ConstantUtils.INTEGRAL_RECORD_RECHARGE_TYPE));

        OkhttpUtil.okHttpPost("https://www.app.example/web/front/integralRecord/getIntegralRecord", map, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                // Remains null when the body cannot be read, and onResponse then takes its
                // fallback path.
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

                // On failure the refresh keeps the current rows. A load-more reverts currentPage,
                // so the same page is retried on the next pull-up.
                if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                    refreshLayout.finishRefresh(false);
                } else {
                    refreshLayout.finishLoadMore(false);
                    currentPage--;
                }

            }

            @Override
            public void onResponse(Object response) {

                // A null parse result also fails this check and falls through to the fallback.
                if (response instanceof ConsumeHistoryListBean) {
                    ConsumeHistoryListBean consumeHistoryListBean = (ConsumeHistoryListBean) response;
                    if (consumeHistoryListBean.isSuccess()) {
                        if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                            // A refresh starts the list over; a load-more appends to what is
                            // already shown.
                            consumeHistoryList.clear();
                        }
                        // Paging state is taken from the server, so later pull-ups are bounded by
                        // its page count.
                        maxPage = consumeHistoryListBean.getObj().getPages();
                        currentPage = consumeHistoryListBean.getObj().getCurrent();
                        size = consumeHistoryListBean.getObj().getSize();
                        for (ConsumeHistoryListBean.Obj.ConsumeHistory consumeHistory : consumeHistoryListBean.getObj().getRecords()) {
                            consumeHistoryList.add(consumeHistory);
                        }

                        if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                            refreshLayout.finishRefresh();
                            // Fewer records than size means this was the final page. For example,
                            // 7 records with size 10 closes the refresh and disables further
                            // loading.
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
                // Covers a missing or unsuccessful reply. The indicator is closed normally, and a
                // load-more page number is reverted just as on failure.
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
