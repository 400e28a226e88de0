/*
 * Lists the user's transaction records with pull-to-refresh and paged load-more, and deletes a
 * record after the user confirms in a dialog. Paging state lives in mListTagBean. loadList sets
 * the loading type and page number before posting, and the callbacks read that type to choose
 * between replacing and appending rows and to decide which indicator to finish. dataList is the
 * same list the adapter shows, so changes appear only after notifyDataSetChanged. The title bar's
 * right text opens PublishActivity, and a RESULT_OK return reloads page one.
 */
package com.ixvetro.app.activity.transaction;

import android.content.Intent;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.ixvetro.app.R;
import com.ixvetro.app.adapter.transaction.RecordListAdapter;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.base.ListBaseBean;
import com.ixvetro.app.base.ObjectBaseBean;
import com.ixvetro.app.bean.common.ListTagBean;
import com.ixvetro.app.bean.transaction.TransactionPurchaseBean;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.ToastUtil;
import com.ixvetro.app.util.dialog.CustomDialog;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;
import com.ixvetro.app.view.RecycleViewDivider;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 交易记录列表
 */
public class RecordListActivity extends BaseActivity {

    private CommonTitleBar commonTitleBar;
    /**
     * Tracks the current page, the page count, the page size and whether the pending request is a
     * refresh or a load-more. Only one loading type is held at a time, so each callback sees
     * whichever type the latest loadList set.
     */
    private ListTagBean mListTagBean = new ListTagBean();
    private RecordListAdapter mAdapter;
    /**
     * The adapter receives this exact list instance, so it must be changed in place rather than
     * reassigned.
     */
    private List<TransactionPurchaseBean> dataList = new ArrayList<>();
    private RefreshLayout refreshLayout;

    @Override
    public void initView() {
        commonTitleBar = findViewById(R.id.titlebar);
        commonTitleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    mContext.finish();
                } else if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {  //发布 按钮监听事件
                    // onActivityResult matches request code 100 to reload the list after a
                    // publish.
                    startActivityForResult(new Intent(mContext, PublishActivity.class), 100);
                }
            }
        });
        RecyclerView recycleView = findViewById(R.id.recyclerView);

        mAdapter = new RecordListAdapter(this, dataList);

        recycleView.setNestedScrollingEnabled(false);
        recycleView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 50, getResources().getColor(R.color.light_grey)));
        recycleView.setAdapter(mAdapter);
        // The adapter reports a delete tap with the record id and its row position. Nothing is
        // removed until the user confirms and the server reports success.
        mAdapter.setDelRecordCallback(new RecordListAdapter.DelRecordCallback() {
            @Override
            public void delete(String recordId, int position) {
                new CustomDialog(RecordListActivity.this)
                        .title("提示")
                        .message("确定要删除该记录吗？")
                        .cancelText("取消")
                        .sureText("确定")
                        .setSureOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteRecord(recordId, position);
                            }
                        })
                        .setCancelOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).build().show();
            }
        });


        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // setEnableLoadMoreWhenContentNotFull(false) keeps load-more from starting while the
        // loaded rows do not fill the screen. The first page is requested through autoRefresh
        // reaching the refresh listener, because initLoad does nothing.
        if (refreshLayout != null) {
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


    }


    /**
     * 删除交易记录
     */
    private void deleteRecord(String recordId, int position) {
        // Posts an empty form to the delete endpoint with the record id appended to the path. The
        // progress dialog shown here is dismissed in both onFailure and onResponse.
        showProgressDialog();
        Map<String, String> map = new ArrayMap<>();

        OkhttpUtil.okHttpPost("https://www.app.example/web/front/buy/doDelete/" + recordId, map, new CallBackUtil() {

            @Override
            public Object onParseResponse(Call call, Response response) {
                String responseStr = "";
                try {
                    // If reading the body fails, the empty string is returned. Handling it then
                    // fails inside onResponse and ends in that method's catch block, so no toast
                    // appears.
                    responseStr = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return responseStr;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                dimissProgressDialog();
            }

            @Override
            public void onResponse(Object response) {
                dimissProgressDialog();

                String jsonData = (String) response;
                try {
                    ObjectBaseBean<TransactionPurchaseBean> baseBean = JSON.parseObject(jsonData, new TypeReference<ObjectBaseBean<TransactionPurchaseBean>>() {
                    }.getType());
                    // Only a success response removes the row. It is removed locally by the
                    // position captured at tap time, so the list updates without a reload.
                    if (baseBean.isSuccess()) {
                        ToastUtil.showShort(mContext, "删除记录成功!");
                        dataList.remove(position);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showShort(mContext, "删除记录失败!");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void initLoad() {

    }

    /**
     * 获取记录
     */
    private void loadList(boolean isRefresh) {
        // A refresh restarts at page 1, while a load-more moves the page forward before the
        // request. onFailure moves it back, so a failed load-more asks for the same page next
        // time. For example, on page 2 a load-more requests page 3, and if that fails the current
        // page returns to 2.
        if (isRefresh) {
            mListTagBean.setLoadingType(ConstantUtils.PULLDOWN_REFRESH_TYPE);
            mListTagBean.setCurrentPage(1);
            refreshLayout.autoRefresh();
        } else {
            mListTagBean.setLoadingType(ConstantUtils.PULLUP_LOADMORE_TYPE);
            mListTagBean.setCurrentPage(mListTagBean.getCurrentPage() + 1);
        }
        Map<String, String> map = new ArrayMap<>();
        // The request sends the user id and the page number as form fields.
        map.put("loginId", ConstantUtils.UID);
        map.put("current", String.valueOf(mListTagBean.getCurrentPage()));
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
                // onResponse also calls this with null arguments when the server reports failure
                // or parsing throws, so it relies only on mListTagBean and never on call or e.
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
                        // The server's page values overwrite the local ones, so the next load-more
                        // counts from the page the server actually returned.
                        mListTagBean.setMaxPage(baseBean.getObj().getPages());
                        mListTagBean.setCurrentPage(baseBean.getObj().getCurrent());
                        mListTagBean.setSize(baseBean.getObj().getSize());
                        if (mListTagBean.getLoadingType() == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                            // Old rows are cleared only once a refresh has succeeded, so a failed
                            // refresh leaves the previous rows on screen.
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
                            // The end-of-data check runs only for load-more. For example, with
                            // pages = 3, a response with current = 3 makes the footer stop
                            // offering further loads.
                            if (baseBean.getObj().getCurrent() >= baseBean.getObj().getPages()) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // A response the server marks as unsuccessful is handled the same way as a
                        // network failure.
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful publish started from the title bar reloads the list from page 1.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            loadList(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_list;
    }
}
