/*
 * Lists job applicants near the device, page by page, in a pull-to-refresh list. initView sets up
 * the action bar, the list and its adapter; initLoad starts locating and registers refresh and
 * load-more handlers. The first accepted location fix writes the coordinates to the shared
 * ConstantUtils fields and calls autoRefresh, which requests page 1 with isNearby and latlng.
 * Responses update currentPage, maxPage and size and replace or extend dataList, which row taps
 * and download clicks use by position.
 */
package com.ixvetro.app.activity;

import android.content.Intent;
import android.util.ArrayMap;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.ixvetro.app.ApplicationWrapper;
import com.ixvetro.app.R;
import com.ixvetro.app.adapter.MainIndexListAdapter;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.bean.IndexApplicantBean;
import com.ixvetro.app.bean.IndexApplicantListBean;
import com.ixvetro.app.fragment.main.TalentPoolFragment;
import com.ixvetro.app.impl.ActionBarClickListener;
import com.ixvetro.app.util.ConstantUtils;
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
 * 附近人才
 */
public class NearbyTallentsActivity extends BaseActivity implements ActionBarClickListener, MainIndexListAdapter.OnItemClick {

    /**
     * Backs the list: cleared on a successful refresh, appended to on load-more, and indexed by
     * position in the click callbacks.
     */
    private List<IndexApplicantBean> dataList = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    private ListView nearby_tallent_list;
    private MainIndexListAdapter mainIndexListAdapter;
    private BdLocationResult mResult;
    private int currentPage = 1;//当前页面
    private int maxPage = 1;//最大页面
    /**
     * Replaced by the server's page size; a page with fewer records than this is taken as the
     * last.
     */
    private int size = 10;
    /**
     * Set by the refresh or load-more handler before each request and read in the callbacks to
     * pick the finish call and decide whether to roll back currentPage.
     */
    private int loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;//1,刷新;2,加载跟多

    @Override
    public void initView() {
        setMyActionBar(getResources().getString(R.string.main_index_small_lantern_one), R.drawable.arrows_left, "", 0, "", this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        nearby_tallent_list = (ListView) findViewById(R.id.nearby_tallent_list);
        mainIndexListAdapter = new MainIndexListAdapter(ApplicationWrapper.getInstance().getContext());
        mainIndexListAdapter.setOnItemClick(this);
        nearby_tallent_list.setAdapter(mainIndexListAdapter);
    }

    @Override
    public void initLoad() {
        //定位
        initLocation();

        // Handlers are registered only if the layout was found in initView.
        if (refreshLayout != null) {
            refreshLayout.setEnableAutoLoadMore(true);
            refreshLayout.setEnableLoadMoreWhenContentNotFull(true); //是否在列表不满一页时候开启上拉加载功能
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // The zero-delay post runs the request on a later pass of the UI message loop.
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;
                            // A refresh restarts at page 1, and the response handler then clears
                            // dataList before adding records.
                            currentPage = 1;
                            getIndexApplicantList();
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
                            // No request is made once maxPage is reached; e.g. currentPage 4 of 4
                            // just marks no more data.
                            if (currentPage < maxPage) {
                                currentPage++;
                                getIndexApplicantList();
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
        final BdLocationUtil bdLocationUtil = new BdLocationUtil();
        // bdLocationUtil is only a local variable; the callback below captures it so it can stop
        // locating once a fix is accepted.
        bdLocationUtil.ininLocation(NearbyTallentsActivity.this, new BdLocationUtil.LocationCallback() {
            @Override
            public void locationResult(BdLocationResult result) {
                // Only results with one of these two error codes are used; any other result is
                // ignored while locating continues.
                if (result.getErrorCode() == BdLocationUtil.BD_LOCATION_61 || result.getErrorCode() == BdLocationUtil.BD_LOCATION_161) {
                    bdLocationUtil.stopLocation();
                    mResult = result;

                    if (mResult != null) {
                        navParam.setStartLat(mResult.getLatitude());
                        navParam.setStartLng(mResult.getLongitude());
                        navParam.setStartAddr(mResult.getAddress());

                        ConstantUtils.currentCityName = mResult.getCity();
                        // Saved as "latitude,longitude", e.g. "31.2,121.5", and sent as latlng in
                        // the list request.
                        ConstantUtils.currentLatlng = mResult.getLatitude() + "," + mResult.getLongitude();
                        // Starts the refresh listener, so the list loads only after a position is
                        // stored.
                        refreshLayout.autoRefresh();//加载
                    }
                }
            }
        });
        bdLocationUtil.startLocation();
    }


    /**
     * Receives the start latitude, longitude and address from the accepted fix.
     */
    NavicationParam navParam = new NavicationParam();

    /**
     * 人才列表
     */
    private void getIndexApplicantList() {
        Map<String, String> map = new ArrayMap<>();
        map.put("customerId", ConstantUtils.UID);
        map.put("current", String.valueOf(currentPage));
        // These filter fields are sent empty here; only isNearby and latlng narrow the results.
        map.put("workingPlace", "");//和筛选用
        map.put("job", "");//和筛选用
        map.put("workStart", "");//和筛选用
        map.put("workEnd", "");//和筛选用
        map.put("startTime", "");//和筛选用
        map.put("endTime", "");//和筛选用
        map.put("education", "");//和筛选用
        // Sent as the string "true" together with the coordinates saved by the location callback.
        map.put("isNearby", "true");//附近人才用
        map.put("latlng", ConstantUtils.currentLatlng);
        OkhttpUtil.okHttpPost("https://www.recruit.example/web/front/homePage/user/list", map, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                IndexApplicantListBean indexApplicantListBean = null;
                try {
                    // On a read failure the null result fails the instanceof check in onResponse,
                    // and the callback ends without touching the list.
                    indexApplicantListBean = JSON.parseObject(response.body().string(), IndexApplicantListBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return indexApplicantListBean;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                    refreshLayout.finishRefresh(false);
                } else {
                    // Load-more already advanced currentPage, so a failure steps it back; e.g. 2
                    // went to 3, the call fails, and 2 is restored so the next pull asks for page
                    // 3 again.
                    currentPage--;
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onResponse(Object response) {
                if (response instanceof IndexApplicantListBean) {
                    IndexApplicantListBean indexApplicantListBean = (IndexApplicantListBean) response;
                    if (indexApplicantListBean.isSuccess()) {
                        maxPage = indexApplicantListBean.getObj().getPages();
                        // The server's page number replaces the local one, so the next load-more
                        // follows from what was actually returned.
                        currentPage = indexApplicantListBean.getObj().getCurrent();
                        size = indexApplicantListBean.getObj().getSize();
                        if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                            dataList.clear();
                            refreshLayout.finishRefresh();
                            // Fewer records than size means this was the final page; e.g. size 10
                            // with 4 records marks no more data.
                            if (indexApplicantListBean.getObj().getRecords().size() < size) {
                                refreshLayout.finishRefreshWithNoMoreData();
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                            if (indexApplicantListBean.getObj().getRecords().size() < size) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                        for (IndexApplicantBean indexApplicantBean : indexApplicantListBean.getObj().getRecords()) {
                            // Each record from this screen has the nearby flag set before it is
                            // added.
                            indexApplicantBean.setShowNearBy(true);
                            dataList.add(indexApplicantBean);
                        }
                        // The adapter is given the whole accumulated list after each page.
                        mainIndexListAdapter.setList(dataList);
                    } else if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                        refreshLayout.finishRefresh();
                    } else {
                        // An unsuccessful reply on load-more is rolled back like a failure, so the
                        // same page is requested again.
                        currentPage--;
                        refreshLayout.finishLoadMore();
                    }
                }

            }

        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nearby_tallents;
    }

    @Override
    public void onDownloadClick(int position) {
        // Resume download is delegated to TalentPoolFragment.downloadResume with this screen's
        // list, the position and the adapter.
        TalentPoolFragment.downloadResume(this, dataList, position, mainIndexListAdapter);
    }

    @Override
    public void onItemviewClick(int position) {
        Intent jumpIntent = new Intent();
        // The tapped applicant's customerId is passed to the details screen under the "customerId"
        // key.
        jumpIntent.putExtra("customerId", dataList.get(position).getCustomerId());
        jumpIntent.setClass(NearbyTallentsActivity.this, ApplicantDetailsActivity.class);
        startActivity(jumpIntent);
    }

}
