/*
 * Shows the user's saved job postings in a pull-to-refresh, load-more list, and lets the user open
 * a posting or remove it from the saved set. initView wires the list, its adapter and two adapter
 * callbacks, and initLoad registers the refresh and load-more listeners; both listeners feed into
 * getJobColletionList. That request sends the user id and currentPage, and its callback either
 * replaces or extends jobCollectionList depending on loadingType. The paging fields must be set
 * before each fetch, because the callbacks read them to decide whether to clear the list and which
 * indicator to close.
 */
package com.ixvetro.app.activity;

import android.content.Intent;
import android.util.ArrayMap;
import android.util.Log;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.ixvetro.app.R;
import com.ixvetro.app.adapter.JobCollectionListAdapter;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.base.BaseBean;
import com.ixvetro.app.bean.JobCollectionListBean;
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

/**
 * 职位收藏
 * */
public class JobColletionActivity extends BaseActivity implements ActionBarClickListener{

    private ListView job_collection_list;
    private SmartRefreshLayout refreshLayout;
    private JobCollectionListAdapter jobCollectionListAdapter;
    /**
     * Backing list shared with the adapter; positions delivered by the adapter callbacks index
     * into this list, so it must stay in the same order the adapter shows.
     */
    private List<JobCollectionListBean.Obj.JobCollection> jobCollectionList = new ArrayList<>();
    /**
     * currentPage is the 1-based page to request and maxPage the total page count last reported by
     * the server. size is the page size from the last response, used to detect the final page.
     * loadingType picks between replacing the list (pull-down) and appending to it (pull-up).
     */
    private int currentPage = 1,maxPage = 1,size = 10,loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;
    @Override
    public void initView() {
        // Only a back arrow on the left is set up; passing this as the listener routes its tap to
        // onLeftClick.
        setMyActionBar(getResources().getString(R.string.main_personal_center_my_collection), R.drawable.arrows_left,
                "",0,"",this);
        job_collection_list = findViewById(R.id.job_collection_list);
        jobCollectionListAdapter = new JobCollectionListAdapter(this);
        job_collection_list.setAdapter(jobCollectionListAdapter);
        job_collection_list.setDividerHeight(0);
        // initLoad only wires the refresh layout when this lookup has already run, so initView
        // must come first.
        refreshLayout = findViewById(R.id.job_colletion_list_refreshLayout);
        // Opens the detail screen with the posting's id and the id of the customer attached to
        // that job.
        jobCollectionListAdapter.setDetailClick(new JobCollectionListAdapter.DetailClick() {
            @Override
            public void itemClick(int position) {
                // Returns early when the list is empty, since the position would not index any
                // entry.
                if (jobCollectionList.size() == 0){
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(mContext, JobDetailActivity.class);
                intent.putExtra("JOB_ID",jobCollectionList.get(position).getJob().getId());
                intent.putExtra("CUSTOMER_ID",jobCollectionList.get(position).getJob().getCustomer().getId());
                startActivity(intent);
            }
        });

        // The remove button of a row passes its position here, and the request is built from the
        // entry at that position.
        jobCollectionListAdapter.setCancleCollectClick(new JobCollectionListAdapter.CancleCollectClick() {
            @Override
            public void itemClick(int position) {
                cancelJobCollect(position);
            }
        });
    }

    /***
     * 取消收藏接口
     *
     * **/
    private void cancelJobCollect(int position){
        Map<String,String> params = new ArrayMap<>();
        params.put("customerId", ConstantUtils.UID);
        params.put("jobId",jobCollectionList.get(position).getJob().getId());

        // onParseResponse turns the body into a BaseBean. If reading the body fails it returns
        // null, and the instanceof check in onResponse then ignores the result.
        OkhttpUtil.okHttpPost("https://www.recruit.example/web/front/jobCollect/cancel", params, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                BaseBean baseBean = null;
                try {
                    baseBean = JSON.parseObject(response.body().string(),BaseBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return baseBean;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                ToastUtil.showShort(mContext,"");
            }

            @Override
            public void onResponse(Object response) {
                if (response instanceof BaseBean){
                    BaseBean baseBean = (BaseBean) response;
                    // On success the list is reloaded from page 1 as a pull-down refresh, so it is
                    // replaced rather than appended to, and the removed posting disappears once
                    // the server stops returning it.
                    if (baseBean.isSuccess()){
                        ToastUtil.showShort(mContext,"取消成功!");
                        loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;
                        currentPage = 1;
                        getJobColletionList();
                    }else{
                        ToastUtil.showShort(mContext,baseBean.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public void initLoad() {
        if (refreshLayout != null){
            // initLoad never calls getJobColletionList itself; loading runs only through the
            // refresh and load-more listeners registered here.
            refreshLayout.autoRefresh();
            refreshLayout.setEnableAutoLoadMore(true);//开启自动加载功能（非必须）
            // Lets load-more fire even when the first page does not fill the screen.
            refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // A zero delay still defers the fetch to a later pass of the main message
                    // loop, so the listener returns before the request starts.
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;
                            currentPage = 1;
                            getJobColletionList();
                        }
                    },0);
                }
            });

            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingType = ConstantUtils.PULLUP_LOADMORE_TYPE;
                            // Example: with currentPage 1 and maxPage 3, this requests page 2.
                            // With currentPage 3 and maxPage 3, no request is made.
                            if (currentPage < maxPage){
                                ++currentPage;
                                getJobColletionList();
                            }
                        }
                    },0);
                }
            });
        }
    }

    @Override
    public void onLeftClick() {
        // The left action-bar button closes the screen.
        finish();
    }

    @Override
    public void onRightClick() {

    }

    /***
     * 获取职位收藏列表
     *
     * **/
    private void getJobColletionList(){
        // Only the user id and page number are sent. The page size is whatever the server chooses
        // and reports back.
        Map<String,String> params = new ArrayMap<>();
        params.put("customerId",ConstantUtils.UID);
        params.put("current",String.valueOf(currentPage));

        OkhttpUtil.okHttpPost("https://www.recruit.example/web/front/jobCollect/list", params, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                JobCollectionListBean jobCollectionListBean = null;
                try {
                    jobCollectionListBean = JSON.parseObject(response.body().string(),JobCollectionListBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return jobCollectionListBean;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // The indicator that matches the current loading type is closed in its failed
                // state, and the list is left unchanged.
                if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE){
                    refreshLayout.finishRefresh(false);//传入false表示刷新失败
                }else{
                    refreshLayout.finishLoadMore(false);//传入false表示加载失败
                }
            }

            @Override
            public void onResponse(Object response) {
                // A refresh clears the list before the response is checked, so a refresh that
                // fails to parse leaves the list empty.
                if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE){
                    jobCollectionList.clear();
                }
                try {
                    if (response instanceof JobCollectionListBean){
                        JobCollectionListBean jobCollectionListBean = (JobCollectionListBean) response;
                        // With no obj payload, the indicator is closed normally and paging state
                        // stays as it was.
                        if (jobCollectionListBean.getObj() == null){
                            if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE){
                                refreshLayout.finishRefresh();
                            }else{
                                refreshLayout.finishLoadMore();
                            }
                            return;
                        }
                        // Paging state follows the server: currentPage is overwritten with the
                        // page it says it returned.
                        maxPage = jobCollectionListBean.getObj().getPages();
                        currentPage  = jobCollectionListBean.getObj().getCurrent();
                        size = jobCollectionListBean.getObj().getSize();
                        if (jobCollectionListBean.isSuccess()){
                            for (JobCollectionListBean.Obj.JobCollection jobCollection : jobCollectionListBean.getObj().getRecords()){
                                jobCollectionList.add(jobCollection);
                            }

                            if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE){
                                refreshLayout.finishRefresh();
                                // Example: with size 10, a page of 7 records is taken as the last
                                // one, so the indicator shows no more data.
                                if (jobCollectionListBean.getObj().getRecords().size() < size){
                                    refreshLayout.finishRefreshWithNoMoreData();
                                }
                            }else{
                                refreshLayout.finishLoadMore();
                                if (jobCollectionListBean.getObj().getRecords().size() < size){
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                            for (JobCollectionListBean.Obj.JobCollection jobCollection:jobCollectionList){
                                // Logs the id of every entry now held, including earlier pages.
                                Log.i("colletionId",jobCollection.getId());
                            }
                            // The whole accumulated list is handed to the adapter each time, not
                            // just the new page.
                            jobCollectionListAdapter.setDataList(jobCollectionList);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        // This layout must contain the job_collection_list and job_colletion_list_refreshLayout
        // views looked up in initView.
        return R.layout.activity_job_colletion;
    }
}
