/*
 * Shows the user's withdrawal records as a paged list, with pull-down refresh and pull-up
 * load-more, using the same layout and view ids as the earning record screen. The listeners set
 * loadingType and currentPage, then getWithdrawRecordList sends the user id in the path and the
 * page in the query string. A successful response clears or appends depending on loadingType and
 * copies the paging values from the server. Any other outcome (no parsed bean, an unexpected type,
 * or a failure flag) falls through to one shared path that ends the animation and rolls back a
 * load-more page.
 */
package com.ixvetro.app.fragment.mywallet;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.ixvetro.app.R;
import com.ixvetro.app.adapter.WithdrawRecordListAdapter;
import com.ixvetro.app.base.BaseFragment;
import com.ixvetro.app.bean.WithdrawListBean;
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

import okhttp3.Call;
import okhttp3.Response;

public class WithdrawRecordFragment extends BaseFragment {
    private ListView earning_record_list;
    private SmartRefreshLayout refreshLayout;
    private WithdrawRecordListAdapter withdrawRecordListAdapter;
    /**
     * Holds the records of every page loaded so far; a successful refresh response clears it
     * first.
     */
    private List<WithdrawListBean.Obj.WithdrawBean> withdrawBeanList = new ArrayList<>();
    private int currentPage = 1;
    private int maxPage = 1;
    /**
     * It is never sent with the request; it is replaced by the server's page size and only used to
     * spot a short last page.
     */
    private int size = 10;
    private int loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;
    @Override
    protected void init(View root) {
        refreshLayout = root.findViewById(R.id.earning_record_refreshLayout);
        earning_record_list = root.findViewById(R.id.earning_record_list);
        withdrawRecordListAdapter = new WithdrawRecordListAdapter(getActivity());
        earning_record_list.setAdapter(withdrawRecordListAdapter);
        earning_record_list.setDividerHeight(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_earning_record_layout;
    }

    @Override
    protected void loadData() {
        if(refreshLayout != null) {
            refreshLayout.autoRefresh();
            refreshLayout.setEnableAutoLoadMore(true);
            refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;
                            currentPage = 1;
                            getWithdrawRecordList();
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
                            // For example, with maxPage 2 and currentPage 2, no request is sent
                            // and the footer switches to no more data.
                            if (currentPage < maxPage) {
                                currentPage++;
                                getWithdrawRecordList();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }, 0);
                }
            });
        }
    }

    private void getWithdrawRecordList() {
        // Only the current page goes in the query string, so the server's default page size
        // applies.
        OkhttpUtil.okHttpPost("https://www.jobsite.example/web/front/withdraw/list/" + ConstantUtils.UID + "?current=" + currentPage,  new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                WithdrawListBean withdrawListBean = null;
                try {
                    withdrawListBean = JSON.parseObject(response.body().string(), WithdrawListBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return withdrawListBean;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                    refreshLayout.finishRefresh(false);
                } else {
                    refreshLayout.finishLoadMore(false);
                    // Undoes the increment made by the load-more listener, so the next pull
                    // retries the same page.
                    currentPage--;
                }
            }

            @Override
            public void onResponse(Object response) {
                if (response instanceof WithdrawListBean) {
                    WithdrawListBean withdrawListBean = (WithdrawListBean) response;
                    // The list is cleared only after success is confirmed, so a failed refresh
                    // keeps the records already shown.
                    if(withdrawListBean.isSuccess()) {
                        if(loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                            withdrawBeanList.clear();
                        }
                        // The server's paging values replace the local ones; maxPage then limits
                        // later load-more requests.
                        maxPage = withdrawListBean.getObj().getPages();
                        currentPage = withdrawListBean.getObj().getCurrent();
                        size = withdrawListBean.getObj().getSize();
                        for(WithdrawListBean.Obj.WithdrawBean withdrawBean : withdrawListBean.getObj().getRecords()) {
                            withdrawBeanList.add(withdrawBean);
                        }

                        if(loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                            refreshLayout.finishRefresh();
                            // Fewer records than size marks the last page. For example, size 10
                            // with 4 records returned disables further load-more.
                            if(withdrawListBean.getObj().getRecords().size() < size) {
                                refreshLayout.finishRefreshWithNoMoreData();
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                            if(withdrawListBean.getObj().getRecords().size() < size) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }

                        }
                        withdrawRecordListAdapter.setDataList(withdrawBeanList);
                        // Returning here skips the shared fallback below, which would otherwise
                        // roll back a load-more page.
                        return;
                    }
                }
                // Reached when parsing gave no WithdrawListBean or the server reported failure; it
                // ends the animation without changing the list.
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
