/*
 * Lists purchase transaction records page by page, with pull-to-refresh and load-more.
 * onViewCreated binds the adapter to dataList and starts a refresh. A refresh, a load-more, a
 * phone fetch reported by the adapter, and a RESULT_OK from the publish screen each end in
 * loadList. mListTagBean carries the page number and the loading type from loadList to its
 * asynchronous callback, which either replaces dataList on a refresh or appends to it on a
 * load-more.
 */
package com.ixvetro.app.activity.transaction;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.ixvetro.app.R;
import com.ixvetro.app.adapter.transaction.PurchaseAdapter;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.base.ListBaseBean;
import com.ixvetro.app.bean.common.ListTagBean;
import com.ixvetro.app.bean.transaction.TransactionPurchaseBean;
import com.ixvetro.app.enums.business.TransactionTypeEnum;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;
import com.ixvetro.app.view.RecycleViewDivider;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 求购列表
 */
public class PurchaseFragment extends Fragment {

    private PurchaseAdapter mAdapter;

    /**
     * Paging state shared between loadList and its callbacks: current page, page count, page size
     * and whether the request is a refresh or a load-more.
     */
    private ListTagBean mListTagBean = new ListTagBean();
    /**
     * The same list instance the adapter was built with. It is cleared and appended in place, so
     * notifyDataSetChanged is enough to show changes.
     */
    private List<TransactionPurchaseBean> dataList = new ArrayList<>();
    private RefreshLayout refreshLayout;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        mAdapter = new PurchaseAdapter((BaseActivity) getActivity(), dataList);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 50, getResources().getColor(R.color.light_grey)));
        recyclerView.setAdapter(mAdapter);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        if (null != refreshLayout) {
            refreshLayout.autoRefresh();

            refreshLayout.setEnableLoadMoreWhenContentNotFull(false);//内容不满一页时不启用加载更多
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    loadList(true);
                }
            });
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    loadList(false);
                }
            });
        }
        // After the adapter reports a successful phone fetch, the list is reloaded from page 1.
        mAdapter.setGetPhoneSuccess(new PurchaseAdapter.GetPhoneSuccess() {
            @Override
            public void success() {
                loadList(true);
            }
        });

        view.<Button>findViewById(R.id.btn_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PublishActivity.class);
                // The publish screen is told to create a purchase record, and its result comes
                // back here under TRANSACTION_REQUEST_PURCHASE.
                intent.putExtra("types", TransactionTypeEnum.PURCHASE.getValue());
                startActivityForResult(intent, TransactionActivity.TRANSACTION_REQUEST_PURCHASE);
            }
        });
    }

    /**
     * With isRefresh true the list restarts at page 1; with false it asks for the page after the
     * current one.
     */
    private void loadList(final boolean isRefresh) {
        // 加载类型：1 刷新，2 加载更多
        if (isRefresh) {
            mListTagBean.setLoadingType(ConstantUtils.PULLDOWN_REFRESH_TYPE);
            mListTagBean.setCurrentPage(1);
            refreshLayout.autoRefresh();
        } else {
            mListTagBean.setLoadingType(ConstantUtils.PULLUP_LOADMORE_TYPE);
            // The page is advanced before the request, and onFailure steps it back. For example,
            // if page 2 is shown, a load-more asks for 3, and a failure returns the counter to 2.
            mListTagBean.setCurrentPage(mListTagBean.getCurrentPage() + 1);
        }

        Map<String, String> map = new ArrayMap<>();
        map.put("loginId", ConstantUtils.UID);
        map.put("current", String.valueOf(mListTagBean.getCurrentPage()));
        map.put("types", TransactionTypeEnum.PURCHASE.getValue());

        OkhttpUtil.okHttpPost("https://www.app-host.example/web/front/buy/getBuyPage", map, new CallBackUtil() {

            @Override
            public Object onParseResponse(Call call, Response response) {
                String result = "";
                try {
                    result = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // The loading type stored at request time chooses which indicator to close with
                // the failure flag.
                if (mListTagBean.getLoadingType() == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                    refreshLayout.finishRefresh(false);
                } else {
                    refreshLayout.finishLoadMore(false);
                    mListTagBean.setCurrentPage(mListTagBean.getCurrentPage() - 1);
                }
            }

            @Override
            public void onResponse(Object response) {
                try {
                    String responseData = (String) response;
                    Log.e("同城求购数据", responseData);

                    ListBaseBean<JSONObject> bean = JSON.parseObject(responseData, new TypeReference<ListBaseBean<JSONObject>>() {
                    }.getType());
                    Log.e("求购列表", JSONObject.toJSONString(bean));
                    if (bean.isSuccess()) {
                        // The server's paging values overwrite the local counters, so the next
                        // load-more builds on the page the server actually returned.
                        mListTagBean.setMaxPage(bean.getObj().getPages());
                        mListTagBean.setCurrentPage(bean.getObj().getCurrent());
                        mListTagBean.setSize(bean.getObj().getSize());

                        // Old rows are cleared only after a successful refresh reply, so a failed
                        // refresh keeps the current list on screen.
                        if (mListTagBean.getLoadingType() == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                            dataList.clear();
                        }
                        for (JSONObject obj : bean.getObj().getRecords()) {
                            TransactionPurchaseBean purchaseBean = JSON.toJavaObject(obj, TransactionPurchaseBean.class);
                            dataList.add(purchaseBean);
                        }

                        if (mListTagBean.getLoadingType() == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                            // When the returned page reaches the page count, for example page 3 of
                            // 3, load-more is marked as having no more data.
                            if (bean.getObj().getCurrent() >= bean.getObj().getPages()) {
                                refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // A non-success reply is handled like a network failure, which also steps
                        // a load-more page back.
                        onFailure(null, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors take the same failure path, so the loading indicator is still
                    // closed.
                    onFailure(null, e);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the publish screen started by this fragment triggers a reload from
        // page 1.
        if (requestCode == TransactionActivity.TRANSACTION_REQUEST_PURCHASE) {
            if (getActivity().RESULT_OK == resultCode) {
                loadList(true);
            }
        }
    }
}
