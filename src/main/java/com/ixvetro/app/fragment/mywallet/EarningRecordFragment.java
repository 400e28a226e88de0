/*
 * Shows the user's earning records as a paged list, with pull-down refresh and pull-up load-more.
 * loadData starts a refresh and registers both listeners. Each listener sets loadingType and
 * currentPage before calling getEarningRecordList, and the response callback reads loadingType to
 * decide whether to clear or append and which finish call to make. currentPage, maxPage and size
 * are overwritten from every usable response. The parsed result is also posted on the default
 * EventBus, and reloadList restarts from page one for outside callers.
 */
package com.ixvetro.app.fragment.mywallet;

import android.util.ArrayMap;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.ixvetro.app.R;
import com.ixvetro.app.adapter.EarningRecordListAdapter;
import com.ixvetro.app.base.BaseFragment;
import com.ixvetro.app.bean.EarningRecordListBean;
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

import org.greenrobot.eventbus.EventBus;

public class EarningRecordFragment extends BaseFragment {
    private ListView earning_record_list;
    private SmartRefreshLayout refreshLayout;
    private EarningRecordListAdapter earningRecordListAdapter;
    /**
     * Holds the records of every page loaded so far; it is cleared only when a refresh response
     * succeeds.
     */
    private List<EarningRecordListBean.Obj.Page.EearningRecordBean> eearningRecordBeanList = new ArrayList<>();
    /**
     * Pages are counted from 1. Load-more increments the page before the request, and a failed or
     * empty load-more decrements it again.
     */
    private int currentPage = 1;
    /**
     * Starts at 1, so a load-more before the first response finishes with no more data instead of
     * sending a request.
     */
    private int maxPage = 1;
    /**
     * Sent as the page size, then replaced by the server's value, which is used to spot a short
     * last page.
     */
    private int size = 10;
    /**
     * Shared by the listeners and the response callback; it reflects only the most recent request,
     * which decides whether records are cleared or appended.
     */
    private int loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;
    @Override
    protected void init(View root) {
        refreshLayout = root.findViewById(R.id.earning_record_refreshLayout);
        earning_record_list = root.findViewById(R.id.earning_record_list);
        earningRecordListAdapter = new EarningRecordListAdapter(getActivity());
        earning_record_list.setAdapter(earningRecordListAdapter);
        earning_record_list.setDividerHeight(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_earning_record_layout;
    }

    @Override
    protected void loadData() {
        // refreshLayout is assigned in init; if it is still null, nothing is loaded and no
        // listeners are set.
        if(refreshLayout != null) {
            refreshLayout.autoRefresh();
            refreshLayout.setEnableAutoLoadMore(true);
            refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                    // A delay of 0 still posts the work to a later pass of the message loop
                    // instead of running it inside the listener callback.
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;
                            currentPage = 1;
                            getEarningRecordList();
                        }
                    }, 0);
                }
            });

            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingType = ConstantUtils.PULLUP_LOADMORE_TYPE;
                            // For example, with maxPage 3 and currentPage 3, no request is sent
                            // and the footer switches to no more data.
                            if (currentPage < maxPage) {
                                currentPage++;
                                getEarningRecordList();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }, 0);
                }
            });
        }
    }

    /**
     * Lets other code reload from page one in refresh mode; the response then clears the list and
     * finishes the refresh state.
     */
    public void reloadList() {
        loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;
        currentPage = 1;
        getEarningRecordList();
    }

    private void getEarningRecordList() {
        // customerId, current and size are sent as form parameters.
        Map<String, String> keyValue = new ArrayMap<>();
        keyValue.put("customerId", ConstantUtils.UID);
        keyValue.put("current", String.valueOf(currentPage));
        keyValue.put("size", String.valueOf(size));
        OkhttpUtil.okHttpPost("https://www.jobsite.example/web/front/earnings/getEarnings", keyValue,  new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                EarningRecordListBean earningRecordListBean = null;
                try {
                    earningRecordListBean = JSON.parseObject(response.body().string(), EarningRecordListBean.class);
                    // Subscribers get the parsed bean before onResponse runs, on whichever thread
                    // calls onParseResponse.
                    EventBus.getDefault().post(earningRecordListBean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return earningRecordListBean;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // On a failed load-more, the decrement undoes the listener's increment, so the
                // next pull asks for the same page again.
                if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                    refreshLayout.finishRefresh(false);
                } else {
                    refreshLayout.finishLoadMore(false);
                    currentPage--;
                }
            }

            @Override
            public void onResponse(Object response) {
                if (response instanceof EarningRecordListBean) {
                    EarningRecordListBean earningRecordListBean = (EarningRecordListBean) response;
                    if(earningRecordListBean == null) {
                        return;
                    }
                    // A response without obj or page still ends the refresh or load-more
                    // animation, and a load-more rolls its page back.
                    if(earningRecordListBean.getObj() == null || earningRecordListBean.getObj().getPage() == null) {
                        if(loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                            currentPage--;
                        }
                        return;
                    }
                    // The server's paging values replace the local ones before isSuccess is
                    // checked; the list itself changes only on success.
                    maxPage = earningRecordListBean.getObj().getPage().getPages();
                    currentPage = earningRecordListBean.getObj().getPage().getCurrent();
                    size = earningRecordListBean.getObj().getPage().getSize();
                    if(earningRecordListBean.isSuccess()) {
                        if(loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                            eearningRecordBeanList.clear();
                        }
                        for(EarningRecordListBean.Obj.Page.EearningRecordBean earningRecordBean : earningRecordListBean.getObj().getPage().getRecords()) {
                            eearningRecordBeanList.add(earningRecordBean);
                        }
                        if(loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                            refreshLayout.finishRefresh();
                            // A page shorter than size is treated as the last page. For example,
                            // with size 10 and 7 records returned, further load-more is disabled.
                            if(earningRecordListBean.getObj().getPage().getRecords().size() < size) {
                                refreshLayout.finishRefreshWithNoMoreData();
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                            if(earningRecordListBean.getObj().getPage().getRecords().size() < size) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }

                        }
                        // The adapter is given the same accumulated list each time, which now
                        // includes every page loaded.
                        earningRecordListAdapter.setDataList(eearningRecordBeanList);
                    }
                }
            }
        });
    }
}
