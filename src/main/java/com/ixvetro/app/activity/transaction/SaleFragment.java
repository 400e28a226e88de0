/*
 * A tab fragment that lists sale-type transaction records with pull-to-refresh and paged
 * load-more. mListTagBean carries the page number and loading type from loadList to its callbacks.
 * dataList is shared with SaleAdapter and redrawn through notifyDataSetChanged. The publish button
 * opens PublishActivity with the sale type and the TRANSACTION_REQUEST_SALE code from
 * TransactionActivity, and when that returns RESULT_OK the list reloads from page one.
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
import com.ixvetro.app.adapter.transaction.SaleAdapter;
import com.ixvetro.app.base.ListBaseBean;
import com.ixvetro.app.bean.common.ListTagBean;
import com.ixvetro.app.bean.transaction.TransactionPurchaseBean;
import com.ixvetro.app.entity.transaction.DetailRvItemImage;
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
 * 出售
 */
public class SaleFragment extends Fragment {

    private List<DetailRvItemImage> imageList = new ArrayList<>();
    private ListTagBean mListTagBean = new ListTagBean();
    private SaleAdapter mAdapter;
    private List<TransactionPurchaseBean> dataList = new ArrayList<>();
    private RefreshLayout refreshLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 在这里写一些对 RecyclerView 的控制代码
        RecyclerView recycleView = view.findViewById(R.id.recyclerView);

        // The adapter holds this same dataList, so loadList's edits show up once it is notified.
        mAdapter = new SaleAdapter(getActivity(), dataList);

        recycleView.setNestedScrollingEnabled(false);
        recycleView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 50, getResources().getColor(R.color.light_grey)));
        recycleView.setAdapter(mAdapter);


        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        if (refreshLayout != null) {
            // The first page loads when autoRefresh reaches the refresh listener. Load-more stays
            // off until the rows fill the screen.
            refreshLayout.autoRefresh();
            refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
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

        //发布 按钮监听事件
        Button btn_publish = view.findViewById(R.id.btn_publish);
        btn_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PublishActivity.class);
                // The types extra makes PublishActivity publish the entry as a sale.
                intent.putExtra("types", TransactionTypeEnum.SALE.getValue());  //交易类型求购出售
                startActivityForResult(intent, TransactionActivity.TRANSACTION_REQUEST_SALE);
            }
        });

    }

    /**
     * 获取记录
     */
    private void loadList(boolean isRefresh) {
        // A refresh resets to page 1, and a load-more steps the page forward before posting.
        // onFailure undoes that step, so a failed load-more retries the same page.
        if (isRefresh) {
            mListTagBean.setLoadingType(ConstantUtils.PULLDOWN_REFRESH_TYPE);
            mListTagBean.setCurrentPage(1);
        } else {
            mListTagBean.setLoadingType(ConstantUtils.PULLUP_LOADMORE_TYPE);
            mListTagBean.setCurrentPage(mListTagBean.getCurrentPage() + 1);
        }
        Map<String, String> map = new ArrayMap<>();
        map.put("loginId", ConstantUtils.UID);
        map.put("current", String.valueOf(mListTagBean.getCurrentPage()));
        // The types field limits results to sale records. Without it the request would match the
        // one in RecordListActivity.
        map.put("types", TransactionTypeEnum.SALE.getValue());
        OkhttpUtil.okHttpPost("https://www.app.example/web/front/buy/getBuyPage", map, new CallBackUtil() {

            @Override
            public Object onParseResponse(Call call, Response response) {
                String responseStr = "";
                try {
                    responseStr = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return responseStr;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // onResponse also calls this with nulls, on an unsuccessful response or a parse
                // error, so it reads only mListTagBean. For a refresh it just stops the spinner,
                // and for a load-more it also rolls the page back.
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
                    String jsonData = (String) response;
                    Log.e("同城求购数据", jsonData);
                    ListBaseBean<JSONObject> baseBean = JSON.parseObject(jsonData, new TypeReference<ListBaseBean<JSONObject>>() {
                    }.getType());
                    if (baseBean.isSuccess()) {
                        mListTagBean.setMaxPage(baseBean.getObj().getPages());
                        // The page values reported by the server replace the local ones, keeping
                        // later load-more requests in step with the server.
                        mListTagBean.setCurrentPage(baseBean.getObj().getCurrent());
                        mListTagBean.setSize(baseBean.getObj().getSize());
                        if (mListTagBean.getLoadingType() == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                            // Rows are dropped only after a refresh succeeds, so a failed refresh
                            // keeps the old list visible.
                            dataList.clear();
                        }
                        List<JSONObject> jsonObjects = baseBean.getObj().getRecords();
                        for (JSONObject object : jsonObjects) {
                            TransactionPurchaseBean bean = JSON.toJavaObject(object, TransactionPurchaseBean.class);
                            dataList.add(bean);
                        }

                        if (mListTagBean.getLoadingType() == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                            // This check runs only on load-more. For example, a response with
                            // current = 5 and pages = 5 marks the end, and the footer stops
                            // offering more.
                            if (baseBean.getObj().getCurrent() >= baseBean.getObj().getPages()) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // An unsuccessful server response goes down the same path as a network
                        // failure.
                        onFailure(null, null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(null, e);
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a sale publish started from this fragment succeeds, the list reloads from page one.
        if (requestCode == TransactionActivity.TRANSACTION_REQUEST_SALE && resultCode == getActivity().RESULT_OK) {
            loadList(true);
        }
    }
}
