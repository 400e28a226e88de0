/*
 * Shows the home feed for the signed-in account: a banner list followed by paged job postings for
 * personal accounts, or applicant records for company accounts. A pull-down refresh resets to page
 * 1 and fetches banners first, and only the banner response starts the list request, while pull-up
 * loading requests the next page directly. Both list callbacks share currentPage, maxPage, size
 * and loadingType, which the listeners set before each request and the responses read to decide
 * whether to clear dataList and how to end the gesture. Filter results and an EventBus message
 * update the same dataList and adapter.
 */
package com.ixvetro.app.activity.transaction;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.ixvetro.app.ApplicationWrapper;
import com.ixvetro.app.R;
import com.ixvetro.app.activity.ApplicantDetailsActivity;
import com.ixvetro.app.activity.JobDetailActivity;
import com.ixvetro.app.activity.MainActivity;
import com.ixvetro.app.adapter.transaction.IndexFragmentAdapter;
import com.ixvetro.app.base.BaseFragment;
import com.ixvetro.app.bean.BannerBean;
import com.ixvetro.app.bean.IndexApplicantBean;
import com.ixvetro.app.bean.IndexApplicantListBean;
import com.ixvetro.app.bean.IndexJobListBean;
import com.ixvetro.app.bean.JobBean;
import com.ixvetro.app.bean.MessageWrap;
import com.ixvetro.app.bean.filter.PositionFilterBean;
import com.ixvetro.app.bean.filter.TalentFilterBean;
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
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocateState;
import com.zaaach.citypicker.model.LocatedCity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for the status bar offset, row clicks and the city selector that the
 * adapter exposes.
 */
public class IndexFragment extends BaseFragment implements MainActivity.OnStatusBarChangeListener, IndexFragmentAdapter.OnItemClickListener, IndexFragmentAdapter.OnCitySelectClickListener {

    /**
     * Assigned in init and used by every request callback to end the refresh or load-more gesture.
     */
    SmartRefreshLayout refreshLayout;
    private RecyclerView mRecyclerView;
    IndexFragmentAdapter adapter;

    /**
     * Mixed feed in display order: on page 1 the shared bannerBeanList instance itself sits at the
     * head, followed by JobBean or IndexApplicantBean records; adapter positions index straight
     * into this list.
     */
    private List<Object> dataList = new ArrayList<>();
    /**
     * Refilled in place by every banner response, so the reference already stored in dataList
     * shows the new banners.
     */
    private List<BannerBean> bannerBeanList = new ArrayList<>();

    /**
     * One-based page index; load-more increments it before the request, and a failed load-more
     * decrements it so the same page is asked for again.
     */
    private int currentPage = 1;
    /**
     * Total pages as reported by the server; load-more stops once currentPage reaches it.
     */
    private int maxPage = 1;
    /**
     * Page size reported by the server; a page with fewer records than this ends the gesture with
     * no more data.
     */
    private int size = 10;
    /**
     * Set by each gesture before its request so the shared callbacks know whether to replace the
     * feed or append to it.
     */
    private int loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;

    /**
     * Static, so the value is shared by every instance of this fragment.
     */
    private static boolean isShowTopSearsh;

    /**
     * Replaced by the filter screen's result, and read again into the request parameters on every
     * job-list call.
     */
    private PositionFilterBean filterBean = new PositionFilterBean();
    /**
     * Replaced by the filter screen's result for company accounts, and read into every
     * applicant-list call.
     */
    private TalentFilterBean mTalentFilterBean = new TalentFilterBean();

    /**
     * Feed position of the applicant last opened from this screen, or -1 if none; onGetMessage
     * uses it to mark that row.
     */
    private int currentSelectdPos = -1;

    /**
     * Must run before loadData, because the refresh listeners and request callbacks all use the
     * views and adapter assigned here.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void init(View view) {
        // Needed so that onGetMessage receives events; onDestroy undoes this registration.
        EventBus.getDefault().register(this);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        adapter = new IndexFragmentAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        //设置布局管理器
        mRecyclerView.setLayoutManager(manager);
        //设置Adapter
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnCitySelectClickListener(this);


        // Kept so the delayed locate callback can hand CityPicker a Fragment from inside an
        // anonymous Runnable.
        currentFragment = this;
    }

    /**
     * Builds the picker's hot-city list, starts the first refresh and installs the refresh and
     * load-more listeners that drive all loading.
     */
    @Override
    protected void loadData() {
        hotCities = new ArrayList<>();
        // Each entry gives a display name, a province and a code that CityPicker keeps with the
        // city.
        hotCities.add(new HotCity("北京", "北京", "101010100"));
        hotCities.add(new HotCity("上海", "上海", "101020100"));
        hotCities.add(new HotCity("广州", "广东", "101280101"));
        hotCities.add(new HotCity("深圳", "广东", "101280601"));
        hotCities.add(new HotCity("杭州", "浙江", "101210101"));
        mEnableAnimation=true;
        // Without the layout from init nothing loads, and the listeners are never installed.
        if (refreshLayout != null) {
            //刷新
            refreshLayout.autoRefresh();
            refreshLayout.setEnableAutoLoadMore(true);//自动加载更多
            refreshLayout.setEnableLoadMoreWhenContentNotFull(true);//当数据不满屏幕的时候，可以继续上拉加载更多
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // A zero delay still queues the work on the layout's message queue, so
                    // onRefresh returns before the requests start.
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Refresh always restarts at page 1, and the list request is made only
                            // from initBanner's success callback.
                            loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;
                            currentPage = 1;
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
                            // Example: with maxPage 3, currentPage 2 becomes 3 and page 3 is
                            // requested; at currentPage 3 the footer reports no more data without
                            // a request.
                            if (currentPage < maxPage) {
                                currentPage++;
                                if (MainActivity.accountType == ConstantUtils.ACCOUNT_TYPE_COMPANY) {
                                    getIndexApplicantList();
                                } else if (MainActivity.accountType == ConstantUtils.ACCOUNT_TYPE_PERSONAL) {
                                    getIndexJobList();
                                }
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
     * 获取Banner图片地址
     */
    private void initBanner() {
        // Parses the banner response into bannerBeanList, then on success requests the list that
        // matches the account type.
        OkhttpUtil.okHttpPost("https://www.jobs-app.example/web/front/banner/urlList", new CallBackUtil() {

            @Override
            public Object onParseResponse(Call call, Response response) {
                // Any read or parse error is only printed, and the method still returns the shared
                // list.
                try {
                    String jsonStr = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        boolean success = jsonObject.optBoolean("success");
                        String msg = jsonObject.optString("msg");
                        JSONArray array = jsonObject.optJSONArray("obj");
                        // A missing or non-array obj gives zero banners, so the list is still
                        // cleared and the feed shows no banners.
                        int numbers = array == null ? 0 : array.length();

                        // Clearing comes after the JSON has parsed, so an unparseable body leaves
                        // the previous banners in place.
                        bannerBeanList.clear();
                        for (int i = 0; i < numbers; ++i) {
                            BannerBean bannerBean = new BannerBean();
                            JSONObject bannerObject = array.optJSONObject(i);
                            bannerBean.setContent(bannerObject.optString("content"));
                            bannerBean.setId(bannerObject.optString("id"));
                            bannerBean.setCreateTime(bannerObject.optLong("createTime"));
                            bannerBean.setType(bannerObject.optString("type"));
                            bannerBean.setTitle(bannerObject.optString("title"));
                            bannerBean.setContent(bannerObject.optString("content"));
                            JSONArray imgList = bannerObject.optJSONArray("imgList");
                            // Only the first image is used; a banner with no imgList gets an empty
                            // URL.
                            String imgUrl = imgList == null ? "" : imgList.optString(0);
                            bannerBean.setImg(imgUrl);
                            bannerBeanList.add(bannerBean);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                return bannerBeanList;
            }

            @Override
            public void onFailure(Call request, Exception e) {
                // A failed banner request stops the chain here, so no list request is made for
                // this refresh: the refresh ends as failed.
                dimissProgressDialog();
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onResponse(Object response) {
                // An account type that is neither company nor personal makes no list request, so
                // the refresh is not ended here.
                if (MainActivity.accountType == ConstantUtils.ACCOUNT_TYPE_COMPANY) {
                    getIndexApplicantList();
                } else if (MainActivity.accountType == ConstantUtils.ACCOUNT_TYPE_PERSONAL) {
                    getIndexJobList();
                }
            }
        });
    }

    /**
     * 获取用户端，即求职方主页展示
     */
    private void getIndexJobList() {
        // Requests one page of job postings using the current page and every field of filterBean.
        Map<String, String> params = new ArrayMap<>();
        params.put("current", String.valueOf(currentPage));
        params.put("classifyIdOne", filterBean.getClassifyIdOne());
        params.put("classifyIdTwo", filterBean.getClassifyIdTwo());
        params.put("wageStart", filterBean.getWageStart());
        params.put("wageEnd", filterBean.getWageEnd());
        params.put("education", filterBean.getEducation());
        params.put("customerId", ConstantUtils.UID);
        params.put("pushTimeType", filterBean.getPushTimeType());
        params.put("title", filterBean.getTitle());
        params.put("latlng", filterBean.getLatlng());
        params.put("companyNature", filterBean.getCompanyNature());
        params.put("company_unit_start", filterBean.getCompanyUnitStart());
        params.put("company_unit_end", filterBean.getCompanyUnitEnd());
        params.put("workingPlace", filterBean.getWorkAddress());
        // The type parameter is always sent as 1 for this request.
        params.put("type", "1");

        Log.e("获取首页职位列表", com.alibaba.fastjson.JSONObject.toJSONString(params));

        OkhttpUtil.okHttpPost("https://www.jobs-app.example/web/front/job/list", params, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                // Stays null when the body cannot be read, and onResponse then treats the null
                // like an unsuccessful result.
                IndexJobListBean bean = null;
                try {
                    bean = JSON.parseObject(response.body().string(), IndexJobListBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return bean;
            }

            @Override
            public void onFailure(Call request, Exception e) {
                // A refresh ends as failed; a load-more also steps currentPage back, for example
                // from 3 to 2, undoing the listener's increment so the next pull requests page 3
                // again.
                if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                    refreshLayout.finishRefresh(false);
                } else {
                    currentPage--;
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onResponse(Object response) {
                // Only a successful result with a non-null obj updates the feed; anything else
                // ends the gesture normally and, on load-more, rolls the page back.
                if (response instanceof IndexJobListBean && ((IndexJobListBean) response).isSuccess() && ((IndexJobListBean) response).getObj() != null) {
                    IndexJobListBean bean = (IndexJobListBean) response;
                    // Server paging values override the local ones, so the next load-more uses the
                    // page number the server says it returned.
                    maxPage = bean.getObj().getPages();
                    currentPage = bean.getObj().getCurrent();
                    size = bean.getObj().getSize();
                    if (bean.isSuccess()) {
                        if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                            // Cleared only for a refresh, so load-more pages are appended after
                            // the existing records.
                            dataList.clear();
                            refreshLayout.finishRefresh();
                            // Example: with size 10, a page of 7 records ends the refresh and also
                            // marks that there is no more data.
                            if (bean.getObj().getRecords().size() < size) {
                                refreshLayout.finishRefreshWithNoMoreData();
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                            if (bean.getObj().getRecords().size() < size) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    // The banner entry is added only when page 1 arrives, which follows the clear,
                    // so it always leads the feed.
                    if (currentPage == 1) {
                        dataList.add(bannerBeanList);
                    }


                    for (JobBean jobBean : bean.getObj().getRecords()) {
                        dataList.add(jobBean);
                    }

                    // The whole accumulated list is handed to the adapter after each successful
                    // page.
                    adapter.setDataList(dataList);
                } else if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                    refreshLayout.finishRefresh();
                } else {
                    currentPage--;
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }


    /**
     * 获取人才列表
     */
    private void getIndexApplicantList() {
        // Same paging flow as getIndexJobList, but uses the talent filter and the applicant
        // endpoint and fills the feed with IndexApplicantBean records.
        Map<String, String> params = new ArrayMap<>();
        params.put("current", String.valueOf(currentPage));
        params.put("workingPlace", mTalentFilterBean.getWorkAddress());
        params.put("job", mTalentFilterBean.getJob());
        params.put("workStart", mTalentFilterBean.getWorkStart());
        params.put("workEnd", mTalentFilterBean.getWorkEnd());
        params.put("startTime", mTalentFilterBean.getStartTime());
        params.put("endTime", mTalentFilterBean.getEndTime());
        params.put("education", mTalentFilterBean.getEducation());
        params.put("customerId", ConstantUtils.UID);
        // The type parameter is always sent as 1 for this request.
        params.put("type", String.valueOf(1));

        Log.d("人才参数", com.alibaba.fastjson.JSONObject.toJSONString(params));

        OkhttpUtil.okHttpPost("https://www.jobs-app.example/web/front/homePage/user/list", params, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                IndexApplicantListBean bean = null;
                try {
                    // Null on a read error, which onResponse handles as an unsuccessful result.
                    bean = JSON.parseObject(response.body().string(), IndexApplicantListBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return bean;
            }

            @Override
            public void onFailure(Call request, Exception e) {
                // Same rollback as the job list: a failed load-more steps back the page it had
                // advanced.
                if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                    refreshLayout.finishRefresh(false);
                } else {
                    currentPage--;
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onResponse(Object response) {
                if (response instanceof IndexApplicantListBean && ((IndexApplicantListBean) response).isSuccess() && ((IndexApplicantListBean) response).getObj() != null) {
                    IndexApplicantListBean bean = (IndexApplicantListBean) response;
                    // Overwrites the local paging values with the server's, exactly as the job
                    // list does.
                    maxPage = bean.getObj().getPages();
                    currentPage = bean.getObj().getCurrent();
                    size = bean.getObj().getSize();
                    if (bean.isSuccess()) {
                        if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                            dataList.clear();
                            refreshLayout.finishRefresh();
                            // A short page, fewer records than size, tells the layout that no
                            // further pages exist.
                            if (bean.getObj().getRecords().size() < size) {
                                refreshLayout.finishRefreshWithNoMoreData();
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                            if (bean.getObj().getRecords().size() < size) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    // Page 1 puts the banner entry at the head before its applicant records.
                    if (currentPage == 1) {
                        dataList.add(bannerBeanList);
                    }
                    for (IndexApplicantBean indexApplicantBean : bean.getObj().getRecords()) {
                        dataList.add(indexApplicantBean);
                    }

                    adapter.setDataList(dataList);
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
    protected int getLayoutId() {
        return R.layout.index_main_layout;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void updateStatusBar(int offsetY) {
        if (offsetY != 0) {
            isShowTopSearsh = true;
        } else {
            isShowTopSearsh = false;
        }
    }

    /**
     * Opens the detail screen for the tapped record; the banner entry and other non-matching items
     * return without navigating.
     */
    @Override
    public void onItemClick(View v, int position) {
        Intent intent = new Intent();
        if (MainActivity.accountType == ConstantUtils.ACCOUNT_TYPE_COMPANY) {
            if (!(dataList.get(position) instanceof IndexApplicantBean)) {
                return;
            }
            IndexApplicantBean bean = (IndexApplicantBean) dataList.get(position);
            intent.putExtra("customerId", bean.getCustomerId());
            intent.putExtra("resumeId", bean.getResumeId());
            intent.putExtra("pageFrom", "UPDATE_APPLICANT_LIST_UI_FROM_INDEX");
            intent.setClass(getActivity(), ApplicantDetailsActivity.class);
            // Remembered so that the tag passed as pageFrom can later mark this row in
            // onGetMessage.
            currentSelectdPos = position;
        } else if (MainActivity.accountType == ConstantUtils.ACCOUNT_TYPE_PERSONAL) {
            if (!(dataList.get(position) instanceof JobBean)) {
                return;
            }
            JobBean bean = (JobBean) dataList.get(position);
            intent.setClass(getActivity(), JobDetailActivity.class);
            // Passes the posting id and the id of its customer to the job detail screen.
            intent.putExtra("JOB_ID", bean.getId());
            intent.putExtra("CUSTOMER_ID", bean.getCustomer().getId());
        }

        startActivity(intent);
    }

    @Override
    public void onCitySelectClick(TextView cityView) {
        CityPicker.from(this)
                .enableAnimation(true)
                .setAnimationStyle(R.style.DefaultCityPickerAnimation)
                .setLocatedCity(null)
                .setHotCities(hotCities)
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        // Writes the picked city name into the view the adapter supplied.
                        cityView.setText(data.getName());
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
                                // After 3000 ms reports one fixed city as a successful location
                                // result to the picker shown for this fragment.
                                CityPicker.from(currentFragment).locateComplete(new LocatedCity("深圳", "广东", "101280601"), LocateState.SUCCESS);
                            }
                        }, 3000);
                    }
                }).show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == IndexFragmentAdapter.REQUEST_CODE_FILTER) {
            if (MainActivity.accountType == ConstantUtils.ACCOUNT_TYPE_COMPANY) {
                //人才主页返回
                if (data.getExtras().getSerializable("data") instanceof TalentFilterBean) {
                    if (data.getExtras().getSerializable("data") == null) {
                        return;
                    }
                    mTalentFilterBean = (TalentFilterBean) data.getExtras().getSerializable("data");
                    Log.e("企业查询条件", com.alibaba.fastjson.JSONObject.toJSONString(mTalentFilterBean));

                    //查询人才
                    // autoRefresh fires onRefresh, which resets to page 1 and reloads the banner
                    // and then the list.
                    refreshLayout.autoRefresh();
                } else {
                    //刷新
                    refreshLayout.autoRefresh();
                }
            } else if (MainActivity.accountType == ConstantUtils.ACCOUNT_TYPE_PERSONAL) {
                //职位主页返回
                if (data.getExtras().getSerializable("data") instanceof PositionFilterBean) {
                    // Replaces the job filter only when the result carries a PositionFilterBean;
                    // otherwise the old filter is reused for the refresh.
                    PositionFilterBean bean = (PositionFilterBean) data.getExtras().getSerializable("data");
                    if (bean == null) {
                        return;
                    }
                    filterBean = bean;
                    Log.e("个人查询条件", com.alibaba.fastjson.JSONObject.toJSONString(filterBean));

                    //查询职位
                    refreshLayout.autoRefresh();
                } else {
                    //刷新
                    refreshLayout.autoRefresh();
                }
            }
        }

    }

    private boolean mEnableAnimation;
    private int mAnim;
    /**
     * Built in loadData; the picker receives null hot cities if it opens before then.
     */
    private List<HotCity> hotCities;
    private Fragment currentFragment;

    /**
     * Unregisters in step with the register call in init so EventBus stops delivering to this
     * fragment once it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageWrap wrap) {
        if (wrap.message.equals("UPDATE_APPLICANT_LIST_UI_FROM_INDEX")) {
            // Skips the update when no applicant has been opened from this screen.
            if (currentSelectdPos != -1) {
                ((IndexApplicantBean) dataList.get(currentSelectdPos)).setDownload(true);
                adapter.notifyItemChanged(currentSelectdPos);
            }
        }
    }
}
