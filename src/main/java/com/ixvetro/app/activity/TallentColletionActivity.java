/*
 * Lists the applicants the current company has saved, page by page, with pull-down refresh and
 * pull-up load-more from SmartRefreshLayout, and draws them through MainIndexListAdapter. The
 * listeners and the response callback share currentPage, maxPage, size and loadingType. A refresh
 * restarts at page 1 and replaces the list; a load-more steps to the next page and appends. A
 * failed load-more rolls the page back so the next pull retries it. Tapping an item opens its
 * details. The download action asks for confirmation in a dialog, then requests the resume and
 * marks the row as downloaded.
 */
package com.ixvetro.app.activity;

import android.content.Intent;
import android.util.ArrayMap;
import android.util.Log;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvetro.app.ApplicationWrapper;
import com.ixvetro.app.R;
import com.ixvetro.app.adapter.MainIndexListAdapter;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.base.BaseBean;
import com.ixvetro.app.bean.IndexApplicantBean;
import com.ixvetro.app.bean.IndexApplicantListBean;
import com.ixvetro.app.common.CommonPayTipsDialogUtil;
import com.ixvetro.app.impl.ActionBarClickListener;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.ToastUtil;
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

public class TallentColletionActivity extends BaseActivity implements ActionBarClickListener,MainIndexListAdapter.OnItemClick{
    private SmartRefreshLayout refreshLayout;
    private ListView tallent_collection_list;
    /**
     * Rows from every loaded page. Only a successful refresh clears it, and adapter positions
     * index into it.
     */
    private List<IndexApplicantBean> dataList=new ArrayList<>();
    private MainIndexListAdapter mainIndexListAdapter;
    // 数据相关
    private int currentPage = 1;
    /**
     * Page count from the last successful response. It starts at 1, so a load-more before any
     * response ends with no more data.
     */
    private int maxPage = 1;
    /**
     * Page size reported by the server. It is used only to spot a short page and is never sent in
     * the request.
     */
    private int size = 10;
    // 1刷新 ２加载
    private int loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;

    @Override
    public void initView() {
        setMyActionBar(getResources().getString(R.string.tallent_collection), R.drawable.arrows_left, "", 0, "", this);
        refreshLayout=findViewById(R.id.refreshLayout);
        tallent_collection_list =findViewById(R.id.tallent_collection_list);
        // The adapter is built with the application context taken from ApplicationWrapper.
        mainIndexListAdapter=new MainIndexListAdapter(ApplicationWrapper.getInstance().getContext());
        mainIndexListAdapter.setOnItemClick(this);
        tallent_collection_list.setAdapter(mainIndexListAdapter);
    }

    @Override
    public void initLoad() {
        if(refreshLayout!=null){
            refreshLayout.autoRefresh();

            refreshLayout.setEnableAutoLoadMore(true);//开启自动加载功能（非必须）
            refreshLayout.setEnableLoadMoreWhenContentNotFull(true);//在内容不满一页的时候，可以上拉加载

            //设置下拉刷新监听
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                    // A zero delay posts the work to the layout's queue, so the request starts
                    // after this listener call returns.
                    refreshlayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;
                            // A refresh always restarts at page 1. dataList is cleared only when
                            // that response succeeds, so a failed refresh keeps the old rows.
                            currentPage = 1;
                            getApplicantListOfCompany();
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
                            // For example, with currentPage 2 and maxPage 3, page 3 is requested;
                            // at 3 of 3 no request is made and loading ends with no more data.
                            if (currentPage < maxPage) {
                                currentPage = currentPage + 1;
                                getApplicantListOfCompany();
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

    //获取人才列表
    private void getApplicantListOfCompany() {
        Map<String,String> paramsMap=new ArrayMap<>();
        // Only the page number and the company id are sent, so the server chooses the page size.
        paramsMap.put("current",String.valueOf(currentPage));
        paramsMap.put("companyId",ConstantUtils.UID);
        Log.e("人才收藏列表入参",JSONObject.toJSONString(paramsMap));
        OkhttpUtil.okHttpPost("https://www.recruit-app.example/web/front/customerCollect/list", paramsMap, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                IndexApplicantListBean indexApplicantListBean = null;
                try {
                    String res = response.body().string();
                    Log.e("人才收藏列表返回结果",res);
                    indexApplicantListBean = JSON.parseObject(res, IndexApplicantListBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return indexApplicantListBean;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // A failed load-more undoes the increment: if page 3 fails, currentPage returns to
                // 2 and the next pull asks for 3 again.
                if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                    refreshLayout.finishRefresh(false);
                } else {
                    currentPage--;
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onResponse(Object response) {
                if (response instanceof IndexApplicantListBean) {
                    IndexApplicantListBean indexApplicantListBean = (IndexApplicantListBean) response;
                    if (indexApplicantListBean.isSuccess()) {
                        // Server values overwrite the local page state, so currentPage follows the
                        // page that was actually returned.
                        maxPage = indexApplicantListBean.getObj().getPages();
                        currentPage = indexApplicantListBean.getObj().getCurrent();
                        size = indexApplicantListBean.getObj().getSize();

                        if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                            dataList.clear();
                            refreshLayout.finishRefresh();
                            // A short first page, such as 7 records with size 10, marks no more
                            // data straight away.
                            if(indexApplicantListBean.getObj().getRecords().size()<size){
                                refreshLayout.finishRefreshWithNoMoreData();
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                            if(indexApplicantListBean.getObj().getRecords().size()<size){
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }

                        // Records are added after the clear on refresh, or after the existing rows
                        // on load-more, and the adapter receives the same list each time.
                        for (IndexApplicantBean entry : indexApplicantListBean.getObj().getRecords()) {
                            dataList.add(entry);
                        }
                        mainIndexListAdapter.setList(dataList);
                    } else {
                        if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                            refreshLayout.finishRefresh();
                        } else {
                            // A server-reported error on load-more rolls back the page the same
                            // way a network failure does, and the message is shown as a toast.
                            currentPage--;
                            refreshLayout.finishLoadMore();
                        }
                        ToastUtil.showShort(mContext, indexApplicantListBean.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public void onDownloadClick(final int position) {
        // Both onComfirmClick and onNoShowDialogOp go on to the download; cancelling does nothing.
        CommonPayTipsDialogUtil.getInstance(this).showDialog(3, new CommonPayTipsDialogUtil.DialogClickListener() {
            @Override
            public void onComfirmClick() {
                downLoadResume(position);
            }

            @Override
            public void onCancelClick() {

            }

            @Override
            public void onNoShowDialogOp() {
                downLoadResume(position);
            }
        });
    }

    /**
     * Opens ApplicantDetailsActivity with the tapped row's customerId as an extra.
     */
    @Override
    public void onItemviewClick(int position) {//点击查看简历详情
        Intent intent=new Intent();
        intent.setClass(this,ApplicantDetailsActivity.class);
        intent.putExtra("customerId", dataList.get(position).getCustomerId());
        startActivity(intent);
    }

    /**
     * resumeId:简历id
     * customerId:企业id
     */
    private void downLoadResume(final int position) {
        // Sends the current user id as customerId along with the tapped row's resumeId.
        Map<String,String> paramsMap=new ArrayMap<>();
        paramsMap.put("customerId",ConstantUtils.UID);
        paramsMap.put("resumeId",dataList.get(position).getResumeId());
        OkhttpUtil.okHttpPost("https://www.recruit-app.example/web/front/resume/getResumeBycompanyId", paramsMap, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                BaseBean downloadApplicantResumeBean=null;
                try {
                    String res=response.body().string();
                    downloadApplicantResumeBean=JSON.parseObject(res,BaseBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return downloadApplicantResumeBean;
            }

            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(Object response) {
                if(response instanceof BaseBean){
                    BaseBean downloadApplicantResumeBean=(BaseBean) response;
                    if(downloadApplicantResumeBean.isSuccess()){
                        // On success the row is flagged locally and the list is redrawn, without
                        // reloading from the server.
                        dataList.get(position).setDownload(true);
                        mainIndexListAdapter.notifyDataSetChanged();
                    }else{
                        ToastUtil.showShort(mContext,downloadApplicantResumeBean.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tallent_colletion;
    }
}
