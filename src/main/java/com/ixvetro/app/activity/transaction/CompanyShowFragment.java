/*
 * Shows a paged, pull-to-refresh list of companies headed by a banner row, filled from two POST
 * endpoints. A pull-down refresh resets to page 1 and fetches the banner list first; that response
 * then starts the company-list request. A pull-up load moves currentPage forward until it reaches
 * maxPage. The company request reads filter values from the adapter and, when a distance filter is
 * set, the coordinates captured by the location client started in loadData. The fields
 * loadingType, currentPage, maxPage and size are shared by all callbacks and decide whether
 * results replace or extend dataList and which refresh indicator is finished.
 */
package com.ixvetro.app.activity.transaction;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.ixvetro.app.ApplicationWrapper;
import com.ixvetro.app.R;
import com.ixvetro.app.activity.CompanyDetailActivity;
import com.ixvetro.app.adapter.transaction.CompanyShowFragmentAdapter;
import com.ixvetro.app.base.BaseFragment;
import com.ixvetro.app.bean.BannerBean;
import com.ixvetro.app.bean.IndexCompanyBean;
import com.ixvetro.app.bean.IndexCompanyListBean;
import com.ixvetro.app.bean.filter.FilterBean;
import com.ixvetro.app.util.bdMap.BdLocationResult;
import com.ixvetro.app.util.bdMap.BdLocationUtil;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaaach.citypicker.CityPicker;
import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.LocateState;
import com.zaaach.citypicker.model.LocatedCity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyShowFragment extends BaseFragment implements CompanyShowFragmentAdapter.OnItemClickListener, CompanyShowFragmentAdapter.OnCitySelectClickListener {
    /**
     * Holds mixed items: on page 1 the banner list itself goes in as one element, followed by
     * IndexCompanyBean records, so a position can hold a non-company row.
     */
    private List<Object> dataList = new ArrayList<>();
    /**
     * Refilled in place by initBanner; the same instance is added to dataList on page 1, so a
     * later refill changes what that row holds.
     */
    private List<BannerBean> bannerBeanList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    SmartRefreshLayout refreshLayout;
    CompanyShowFragmentAdapter adapter;
    private static boolean isShowTopSearsh;
    /**
     * Page number is 1-based and is sent as "current"; maxPage and size are overwritten from each
     * successful server reply.
     */
    private int currentPage = 1;
    private int maxPage = 1;
    private int size = 10;
    /**
     * Decides whether a reply replaces dataList or appends to it, and whether the refresh or the
     * load-more indicator is finished.
     */
    private int loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;
    /**
     * Holds "latitude,longitude" text once the first location callback arrives; stays empty before
     * that.
     */
    private String latLng = "";
    private BdLocationUtil util;

    @Override
    protected void init(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        adapter = new CompanyShowFragmentAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setOnCitySelectClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        // Reached when filters change: it goes back to page 1 and refetches only the company list,
        // keeping the current banners.
        adapter.setFilterCallback(new CompanyShowFragmentAdapter.FilterCallback() {
            @Override
            public void filterCallback() {
                loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;
                currentPage = 1;
                getIndexCompanyList();
            }
        });


    }

    @Override
    protected void loadData() {

        // Guards against init not having found the refresh layout.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
            refreshLayout.setEnableAutoLoadMore(true);
            refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // A zero delay still defers the work to a later turn of the main message loop,
                    // after the refresh callback returns.
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;
                            currentPage = 1;
                            // 发请求 然后添加数据到 beanList中
                            initBanner();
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
                            // For example, with currentPage 2 and maxPage 3, page 3 is requested;
                            // at page 3 the indicator reports that no more data exists.
                            if (currentPage < maxPage) {
                                currentPage++;

                                getIndexCompanyList();

                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }


                        }
                    }, 0);
                }
            });
        }

        // The callback only records coordinates; getIndexCompanyList sends them only when a
        // distance filter is chosen.
        util = new BdLocationUtil();
        util.ininLocation(getActivity(), new BdLocationUtil.LocationCallback() {
            @Override
            public void locationResult(BdLocationResult result) {
                // For example, latitude 22.5 and longitude 114.0 give "22.5,114.0".
                latLng = String.valueOf(result.getLatitude()) + "," + String.valueOf(result.getLongitude());
            }
        });
        util.startLocation();

    }

    /**
     * Fetches banner entries and rebuilds bannerBeanList from the "obj" array. onResponse goes on
     * to the company list whether or not the banner data parsed. A network failure only ends the
     * refresh as failed, and no company request follows.
     */
    private void initBanner() {


        OkhttpUtil.okHttpPost("https://www.recruit.example/web/front/banner/urlList", new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                try {
                    String json = response.body().string();
                    try {
                        JSONObject jo = new JSONObject(json);
                        jo.optBoolean("success");
                        jo.optString("msg");
                        JSONArray ja = jo.optJSONArray("obj");
                        // Clearing before refilling keeps repeated refreshes from stacking
                        // duplicate banners.
                        bannerBeanList.clear();
                        // A missing or non-array "obj" yields zero iterations, which leaves the
                        // banner list empty.
                        int length = ja == null ? 0 : ja.length();
                        for (int i = 0; i < length; i++) {
                            BannerBean bannerBean = new BannerBean();
                            JSONObject obj = ja.optJSONObject(i);
                            bannerBean.setContent(obj.optString("content"));
                            bannerBean.setId(obj.optString("id"));
                            bannerBean.setCreateTime(obj.optLong("createTime"));
                            bannerBean.setType(obj.optString("type"));
                            bannerBean.setTitle(obj.optString("title"));
                            bannerBean.setContent(obj.optString("content"));
                            JSONArray imgList = obj.optJSONArray("imgList");
                            // Only the first image is kept; an empty imgList makes optString(0)
                            // return "".
                            bannerBean.setImg(imgList == null ? "" : imgList.optString(0));
                            bannerBeanList.add(bannerBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The list is returned even when parsing stopped early, so any entries added
                // before the error are kept.
                return bannerBeanList;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                refreshLayout.finishRefresh(false);
            }


            @Override
            public void onResponse(Object response) {

                // Chains the company request after the banner request so page 1 is built with
                // fresh banners.
                getIndexCompanyList();


            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.index_company_show_layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // loadData makes the location client with the view; a fragment destroyed before that has none.
        if (util != null) {
            util.stopLocation();
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }


    @Override
    public void onItemClick(View view, int position) {

        //详情界面
        if (!(dataList.get(position) instanceof IndexCompanyBean)) {
            return;
        }
        IndexCompanyBean bean = (IndexCompanyBean) dataList.get(position);
        Intent intent = new Intent();
        intent.setClass(getActivity(), CompanyDetailActivity.class);
        // The detail screen receives the customer id under the key "companyId".
        intent.putExtra("companyId", bean.getCustomerId());

        this.startActivity(intent);
    }

    private void getIndexCompanyList() {

        // Filter values come from the adapter, which owns the filter UI state.
        FilterBean filterBean = adapter.getFilterBean();

        Map<String, String> params = new ArrayMap<>();
        params.put("current", String.valueOf(currentPage));
        params.put("city", filterBean.getWorkAddress());
        params.put("industry", filterBean.getJob());
        // Coordinates are sent only with a distance filter; otherwise "latlng" is sent empty.
        if (TextUtils.isEmpty(filterBean.getDistance())) {
            params.put("latlng", "");
        } else {
            params.put("latlng", latLng);
        }
        params.put("distance", filterBean.getDistance());
        Log.e("列表", com.alibaba.fastjson.JSONObject.toJSONString(params));

        //访问链接
        OkhttpUtil.okHttpPost("https://www.recruit.example/web/front/homePage/company/list", params, new CallBackUtil() {

            @Override
            public Object onParseResponse(Call call, Response response) {
                // Stays null if reading the body fails, and onResponse then only finishes the
                // indicator.
                IndexCompanyListBean object = null;
                try {
                    String json = response.body().string();
                    object = JSON.parseObject(json, IndexCompanyListBean.class);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                return object;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // After a failed refresh the page stays at 1. After a failed load-more, the
                // decrement undoes the earlier increment so the next pull retries the same page.
                if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                    refreshLayout.finishRefresh(false);
                } else {
                    currentPage--;
                    refreshLayout.finishLoadMore(false);
                }

            }

            @Override
            public void onResponse(Object response) {

                // Only a successful reply with a non-null "obj" changes paging state or the list;
                // anything else just finishes the active indicator.
                if (response instanceof IndexCompanyListBean && ((IndexCompanyListBean) response).isSuccess() && ((IndexCompanyListBean) response).getObj() != null) {
                    IndexCompanyListBean object = (IndexCompanyListBean) response;
                    // Server values replace local paging, so currentPage follows what the server
                    // reports it returned.
                    maxPage = object.getObj().getPages();
                    currentPage = object.getObj().getCurrent();
                    size = object.getObj().getSize();

                    if (object.isSuccess()) {
                        if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                            dataList.clear();

                            refreshLayout.finishRefresh();
                            // A short page marks the end. For example, with size 10 and 7 records,
                            // no further load-more is offered.
                            if (object.getObj().getRecords().size() < size) {
                                refreshLayout.finishRefreshWithNoMoreData();
                            }

                        } else {
                            refreshLayout.finishLoadMore();
                            if (object.getObj().getRecords().size() < size) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    // On page 1 the list was cleared just before, so the banner row becomes the
                    // first item.
                    if (currentPage == 1) {
                        dataList.add(bannerBeanList);
                    }
                    for (IndexCompanyBean e : object.getObj().getRecords()) {
                        dataList.add(e);
                    }

                    // Hands the adapter the same dataList instance that later pages keep appending
                    // to.
                    adapter.setDataList(dataList);
                } else if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                    refreshLayout.finishRefresh();
                } else {
                    // Reverts the page increment from the load-more listener so a later pull asks
                    // for the same page again.
                    currentPage--;
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onCitySelectClick(TextView cityView) {
        // Opens the city picker and writes the chosen city's name into the TextView the adapter
        // passed in. Cancelling shows a toast. A locate request is answered 3000 ms later with a
        // fixed city, not with the coordinates gathered by the location client.
        CityPicker.from(this)//activity或者fragment
                .enableAnimation(true)//启用动画效果，默认无
                .setAnimationStyle(R.style.DefaultCityPickerAnimation)//设置自定义动画
                .setLocatedCity(null)//APP自身已定位的城市，传null会自动定位（默认）
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        cityView.setText(data.getName());//选择完毕后回调
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(ApplicationWrapper.getInstance().getContext(), "取消选择", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLocate() {
                        //开始定位，这里模拟一下定位
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CityPicker.from(CompanyShowFragment.this).locateComplete(new LocatedCity("深圳", "广东", "101280601"), LocateState.SUCCESS);
                            }
                        }, 3000);
                    }
                })
                .show();
    }
}
