/*
 * Lists job postings page by page, either near the device or across all jobs, depending on the
 * IS_ALL_JOB intent extra. initView picks the mode and binds the list to its adapter; initLoad
 * starts locating and registers pull-to-refresh and load-more handlers. Loading waits for a
 * location fix: the location callback stores the coordinates in the shared ConstantUtils fields
 * and calls autoRefresh, which runs the refresh handler and requests page 1. Each response updates
 * currentPage, maxPage and size, then replaces or extends dataList, which row taps index into to
 * open job details.
 */
package com.ixvetro.app.activity;

import android.content.Intent;
import android.util.ArrayMap;
import android.util.Log;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.ixvetro.app.ApplicationWrapper;
import com.ixvetro.app.R;
import com.ixvetro.app.adapter.NearbyJobsListAdapter;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.bean.IndexJobListBean;
import com.ixvetro.app.bean.JobBean;
import com.ixvetro.app.impl.ActionBarClickListener;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.ToastUtil;
import com.ixvetro.app.util.bdMap.BdLocationResult;
import com.ixvetro.app.util.bdMap.BdLocationUtil;
import com.ixvetro.app.util.bdMap.NavicationParam;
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
 * 附近职位 （或全部职位）
 */
public class NearbyJobsActivity extends BaseActivity implements ActionBarClickListener, NearbyJobsListAdapter.OnItemClickListener {

    /**
     * Intent extra key; a true value makes the screen list all jobs, and an absent or false value
     * makes it list nearby jobs.
     */
    public static final String IS_ALL_JOB= "IS_ALL_JOB";
    SmartRefreshLayout refreshLayout;

    private BdLocationResult mResult;
    private BdLocationUtil bdLocationUtil;
    private int currentPage = 1;//当前页面
    private int maxPage = 1;//最大页面
    /**
     * Page size, replaced by the server's value on each good response and compared with the record
     * count to detect the last page.
     */
    private int size = 10;
    /**
     * Records which gesture started the running request, so the callbacks know whether to finish a
     * refresh or a load-more and whether to roll back currentPage.
     */
    private int loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;//1,刷新;2,加载跟多

    /**
     * Rows shown by the list: cleared on a successful refresh, appended to on load-more, and
     * indexed by position when a row is tapped.
     */
    private List<JobBean> dataList = new ArrayList<>();

    private ListView nearby_jobs_list;
    private NearbyJobsListAdapter nearbyJobsListAdapter;
    private boolean isFromAllJobs;

    @Override
    public void initView() {
        // Without the extra, isFromAllJobs stays false, so the screen shows nearby jobs.
        if (getIntent()!=null){
            isFromAllJobs=getIntent().getBooleanExtra(IS_ALL_JOB,false);
        }
        if(isFromAllJobs){
            setMyActionBar(getResources().getString(R.string.main_index_small_lantern_two), R.drawable.arrows_left, "", 0, "", this);
            getCustomActionBar().setRightFontColor(R.color.bar_grey);
        }else{
            setMyActionBar(getResources().getString(R.string.main_index_small_lantern_one2), R.drawable.arrows_left, "", 0, "", this);
        }


        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        nearby_jobs_list = (ListView) findViewById(R.id.nearby_jobs_list);
        nearbyJobsListAdapter = new NearbyJobsListAdapter(ApplicationWrapper.getInstance().getContext());
        nearbyJobsListAdapter.setOnItemClickListener(this);
        nearby_jobs_list.setAdapter(nearbyJobsListAdapter);
    }

    @Override
    public void initLoad() {
        initLocation();

        // Listeners are attached only when the layout was found in initView; otherwise neither
        // refresh nor load-more can start.
        if (refreshLayout != null) {
            refreshLayout.setEnableAutoLoadMore(true);
            refreshLayout.setEnableLoadMoreWhenContentNotFull(true); //是否在列表不满一页时候开启上拉加载功能
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // The request is posted with zero delay, so it runs on a later pass of the UI
                    // message loop rather than inside the listener call.
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;
                            // A refresh always restarts from page 1, and loadingType tells the
                            // response handler to clear dataList first.
                            currentPage = 1;
                            getIndexJobList();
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
                            // Pages are requested only while below maxPage; e.g. currentPage 3
                            // with maxPage 3 marks the footer as having no more data without
                            // sending a request.
                            if (currentPage < maxPage) {
                                currentPage++;
                                getIndexJobList();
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
    public void onRightClick() {

    }

    @Override
    public void onLeftClick() {
        finish();
    }


    /**
     * 获取位置
     */
    private void initLocation() {
        //定位
        bdLocationUtil = new BdLocationUtil();
        bdLocationUtil.ininLocation(NearbyJobsActivity.this, new BdLocationUtil.LocationCallback() {
            @Override
            public void locationResult(BdLocationResult result) {
                // Only results whose error code matches one of these two constants are used; any
                // other result is ignored and locating continues until one matches.
                if (result.getErrorCode() == BdLocationUtil.BD_LOCATION_61 || result.getErrorCode() == BdLocationUtil.BD_LOCATION_161) {
                    // Locating stops at the first accepted fix, so the list loads once from that
                    // position.
                    bdLocationUtil.stopLocation();
                    mResult = result;

                    if (mResult != null) {
                        navParam.setStartLat(mResult.getLatitude());
                        navParam.setStartLng(mResult.getLongitude());
                        navParam.setStartAddr(mResult.getAddress());

                        ConstantUtils.currentCityName = mResult.getCity();
                        // Stored as "latitude,longitude", e.g. 31.2 and 121.5 give "31.2,121.5",
                        // and later sent as the latlng field of nearby requests.
                        ConstantUtils.currentLatlng = mResult.getLatitude() + "," + mResult.getLongitude();
                        // Triggers the refresh listener, so the first page is requested only after
                        // the coordinates above are set.
                        refreshLayout.autoRefresh();//加载
                    }
                }
            }
        });
        bdLocationUtil.startLocation();
    }


    /**
     * Filled with the start latitude, longitude and address from the accepted location fix.
     */
    NavicationParam navParam = new NavicationParam();

    /**
     * 首页
     * 工作列表
     */
    private void getIndexJobList() {
        Map<String, String> map = new ArrayMap<>();
        map.put("current", String.valueOf(currentPage));
        map.put("customerId", ConstantUtils.UID);
        // Nearby mode sends the stored latlng with type "2"; all-jobs mode sends type "3" and no
        // coordinates.
        if(!isFromAllJobs){
            map.put("latlng", ConstantUtils.currentLatlng);
            map.put("type", "2");
        }else{
            map.put("type", "3");
        }
        Log.d("getIndexJobList", map.toString());
        OkhttpUtil.okHttpPost("https://www.recruit.example/web/front/job/list", map, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                IndexJobListBean indexJobListBean = null;
                try {
                    // A read failure leaves the result null; null fails the instanceof check in
                    // onResponse, which then just ends the running refresh or load-more.
                    indexJobListBean = JSON.parseObject(response.body().string(), IndexJobListBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return indexJobListBean;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                    refreshLayout.finishRefresh(false);
                } else {
                    // Load-more raised currentPage before the request, so a failure lowers it
                    // again; e.g. page 2 becomes 3, the call fails, and the counter returns to 2
                    // so the next pull retries page 3.
                    currentPage--;
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onResponse(Object response) {
                if (response instanceof IndexJobListBean && ((IndexJobListBean) response).isSuccess() && ((IndexJobListBean) response).getObj() != null) {
                    IndexJobListBean indexJobListBean = (IndexJobListBean) response;
                    maxPage = indexJobListBean.getObj().getPages();
                    // The page number echoed by the server replaces the local counter, keeping
                    // later load-more steps in line with what was actually returned.
                    currentPage = indexJobListBean.getObj().getCurrent();
                    size = indexJobListBean.getObj().getSize();
                    if (indexJobListBean.isSuccess()) {
                        if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                            dataList.clear();
                            refreshLayout.finishRefresh();
                            // A page shorter than size is the last one; e.g. size 10 with 7
                            // records marks no more data right after the refresh.
                            if (indexJobListBean.getObj().getRecords().size() < size) {
                                refreshLayout.finishRefreshWithNoMoreData();
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                            if (indexJobListBean.getObj().getRecords().size() < size) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                    for (JobBean jobBean : indexJobListBean.getObj().getRecords()) {
                        dataList.add(jobBean);
                    }
                    // The adapter receives the whole accumulated list, not just the new page.
                    nearbyJobsListAdapter.setList(dataList);
                } else if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                    refreshLayout.finishRefresh();
                } else {
                    currentPage--;
                    refreshLayout.finishLoadMore();
                }

            }

        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nearby_jobs;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the locating started in initLocation when the screen is destroyed.
        bdLocationUtil.stopLocation();
    }

    @Override
    public void onItemViewClick(int position) {
        Intent jumpIntent = new Intent();
        jumpIntent.setClass(NearbyJobsActivity.this, JobDetailActivity.class);
        // Rows follow dataList order, so position picks the tapped job, whose id is passed as
        // JOB_ID.
        jumpIntent.putExtra("JOB_ID", dataList.get(position).getId());
        startActivity(jumpIntent);
    }

    @Override
    public void onItemDeliveryClick(int position) {
        ToastUtil.showShort(mContext, "立即投递" + position);
    }
}
