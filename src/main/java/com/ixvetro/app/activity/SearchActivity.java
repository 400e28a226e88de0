/*
 * Runs a global search and lists its mixed results: companies, hunters and jobs. SearchLayout
 * supplies the history and hot words; a non-empty search word starts autoRefresh, and the refresh
 * listener fetches page 1 through getSearchResultList. Each record is sorted by its "type" field
 * into IndexApplicantBean, IndexCompanyBean or JobBean, and all of them go into one List<Object>
 * shown by the adapter. A tap opens the matching detail screen and, for companies and applicants,
 * remembers the position. An EventBus message from that flow later marks the remembered applicant
 * as downloaded. The activity registers with EventBus in initView and unregisters in onDestroy.
 */
package com.ixvetro.app.activity;

import android.content.Intent;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvetro.app.R;
import com.ixvetro.app.adapter.GlobleSearchResultAdapter;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.bean.IndexApplicantBean;
import com.ixvetro.app.bean.IndexCompanyBean;
import com.ixvetro.app.bean.JobBean;
import com.ixvetro.app.bean.MessageWrap;
import com.ixvetro.app.bean.SearchResultListBean;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.StringUtils;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tangguna.searchbox.library.cache.HistoryCache;
import com.tangguna.searchbox.library.callback.onSearchCallBackListener;
import com.tangguna.searchbox.library.widget.SearchLayout;
import com.xuexiang.xutil.display.BarUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity implements GlobleSearchResultAdapter.OnItemClickListener {

    private SmartRefreshLayout refreshLayout;
    private SearchLayout searchLayout;
    private RecyclerView mRecyclerView;
    /**
     * Search text sent as "content"; it starts as the SEARCH_CONTENT extra and is replaced by each
     * word searched.
     */
    private String searchContent;
    private View search_activity_statusbar;
    GlobleSearchResultAdapter searchResultAdapter;
    /**
     * Mixed list of applicant, company and job beans; the adapter and the click handler work out
     * the kind of each item with instanceof.
     */
    private List<Object> dataList = new ArrayList<>();

    public static final String SEARCH_CONTENT = "SEARCH_CONTENT";

    private int currentPage = 1;
    private int maxPage = 1;
    private int size = 10;
    //1下拉刷新  2 上拉加载
    private int loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;

    /**
     * 存储点击的item position
     */
    private int currentSelectdPos = -1;

    @Override
    public void initView() {

        // Registering here lets onGetMessage receive MainThread events until onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

        if (getIntent() != null) {
            // getStringExtra gives null when the intent carries no SEARCH_CONTENT.
            searchContent = getIntent().getStringExtra(SEARCH_CONTENT);
        }

        search_activity_statusbar = findViewById(R.id.search_activity_statusbar);
        ViewGroup.LayoutParams statusBarParams = search_activity_statusbar.getLayoutParams();
        // Sizes the placeholder view to the status bar height, so the search bar sits below the
        // system bar.
        statusBarParams.height = BarUtils.getStatusBarHeight();
        search_activity_statusbar.setLayoutParams(statusBarParams);

        searchLayout = findViewById(R.id.searchlayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView = findViewById(R.id.recyclerView);

        //创建并设置Adapter
        searchResultAdapter = new GlobleSearchResultAdapter();
        LinearLayoutManager llm = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setAdapter(searchResultAdapter);
        searchResultAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initLoad() {
        // No request is made on start; the first load waits for a search word to trigger
        // autoRefresh.
        initSearchView();

        if (refreshLayout != null) {
            refreshLayout.setEnableAutoLoadMore(true);//开启自动加载功能（非必须）
            refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                    refreshlayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;
                            currentPage = 1;
                            getSearchResultList();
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
                            // Same paging rule as a refresh: load-more asks only while currentPage
                            // is below the server's page count, otherwise it shows no more data.
                            if (currentPage < maxPage) {
                                currentPage++;
                                getSearchResultList();
                            } else {
                                refreshlayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }, 0);
                }
            });
        }
    }

    private void initSearchView() {
        // Loads the saved search history for SearchLayout to show.
        final List<String> list = HistoryCache.toArray(getApplicationContext());
        //String列表形式的数据列表
        final List<String> hotSearchList = Arrays.asList("C++,C,PHP,React".split(","));
        searchLayout.initData(list, hotSearchList, new onSearchCallBackListener() {
            @Override
            public void Search(String word) {
                searchContent = word;
                // A new search always starts from page 1; an empty word updates searchContent but
                // sends no request.
                currentPage = 1;
                if (!StringUtils.isEmpty(searchContent)) {
                    // autoRefresh fires the refresh listener, which marks the request as a refresh
                    // and calls getSearchResultList.
                    refreshLayout.autoRefresh();
                }
            }

            @Override
            public void Back() {
                finish();
            }

            @Override
            public void ClearOldData() {
                HistoryCache.clear(getApplicationContext());
                Log.e("点击", "清除数据");
            }

            @Override
            public void SaveOldData(ArrayList<String> list_history) {
                // The history list is stored as a JSON array through HistoryCache.
                HistoryCache.saveHistory(getApplicationContext(), HistoryCache.toJsonArray(list_history));
                Log.e("点击", "保存数据");
            }
        }, 1);
    }

    /**
     * 搜索界面搜索查询接口
     */
    private void getSearchResultList() {
        // Sends the page number, the user id as customerId, and the search text in one form post.
        Map<String, String> params = new ArrayMap<>();
        params.put("current", String.valueOf(currentPage));
        params.put("customerId", ConstantUtils.UID);
        params.put("content", searchContent);
        OkhttpUtil.okHttpPost("https://www.jobsite.example/web/front/homePage/globalSearch/list", params, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                SearchResultListBean bean = null;
                try {
                    bean = JSON.parseObject(response.body().string(), SearchResultListBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return bean;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                    refreshLayout.finishRefresh(false);
                } else {
                    currentPage--;
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onResponse(Object response) {
                // Only a parsed bean whose success flag is set and that has a non-null obj is
                // used; anything else, including null from a failed body read, falls to the
                // branches below.
                if (response instanceof SearchResultListBean && ((SearchResultListBean) response).isSuccess() && ((SearchResultListBean) response).getObj() != null) {
                    SearchResultListBean bean = (SearchResultListBean) response;
                    // Only the page count is taken from the reply; currentPage and size stay
                    // local, so the last-page check below always compares with 10.
                    maxPage = bean.getObj().getPages();
                    if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                        //下拉刷新
                        dataList.clear();
                        refreshLayout.finishRefresh();
                        // Example: a refresh that returns 4 records, under the page size of 10,
                        // shows no more data at once.
                        if (bean.getObj().getRecords().size() < size) {
                            refreshLayout.finishRefreshWithNoMoreData();
                        }

                    } else {
                        refreshLayout.finishLoadMore();
                        if (bean.getObj().getRecords().size() < size) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    for (Object record : bean.getObj().getRecords()) {
                        // Each record is turned back into text and parsed again, so its "type"
                        // field can be read before it is mapped to a concrete bean.
                        JSONObject jsonObject = JSONObject.parseObject(record.toString());
                        String type = jsonObject.getString("type");
                        // type :1企业，2猎手，3职位
                        if (type.equals("2")) {
                            IndexApplicantBean applicantBean = JSON.parseObject(jsonObject.toString(), IndexApplicantBean.class);
                            dataList.add(applicantBean);
                        } else if (type.equals("1")) {
                            IndexCompanyBean companyBean = JSON.parseObject(jsonObject.toString(), IndexCompanyBean.class);
                            dataList.add(companyBean);
                        } else if (type.equals("3")) {
                            JobBean jobBean = JSON.parseObject(jsonObject.toString(), JobBean.class);
                            dataList.add(jobBean);
                        }
                    }

                    // The adapter receives the whole accumulated list after every successful page.
                    searchResultAdapter.setDataList(dataList);
                } else if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                    // When the reply is unusable, a refresh just stops its indicator, and a
                    // load-more also steps the page back so the next pull asks for it again.
                    refreshLayout.finishRefresh();
                } else {
                    currentPage--;
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onItemClick(View v, int position) {
        Intent intent = new Intent();
        if (dataList.get(position) instanceof IndexCompanyBean) {
            currentSelectdPos = position;
            IndexCompanyBean indexCompanyBean = (IndexCompanyBean) dataList.get(position);
            intent.setClass(SearchActivity.this, CompanyDetailActivity.class);
            intent.putExtra("companyId", indexCompanyBean.getCustomerId());
            // The pageFrom text is the same message onGetMessage listens for.
            intent.putExtra("pageFrom", "UPDATE_APPLICANT_LIST_UI_FROM_SEARCH");
            startActivity(intent);
        } else if (dataList.get(position) instanceof IndexApplicantBean) {
            currentSelectdPos = position;
            IndexApplicantBean indexApplicantBean = (IndexApplicantBean) dataList.get(position);
            intent.putExtra("customerId", indexApplicantBean.getCustomerId());
            intent.putExtra("resumeId", indexApplicantBean.getResumeId());
            intent.putExtra("pageFrom", "UPDATE_APPLICANT_LIST_UI_FROM_SEARCH");
            intent.setClass(SearchActivity.this, ApplicantDetailsActivity.class);
            startActivity(intent);
        } else if (dataList.get(position) instanceof JobBean) {
            JobBean jobBean = (JobBean) dataList.get(position);
            intent.setClass(SearchActivity.this, JobDetailActivity.class);
            intent.putExtra("JOB_ID", jobBean.getId());
            // A job tap passes both the job id and the id of the customer that owns the job.
            intent.putExtra("CUSTOMER_ID", jobBean.getCustomer().getId());
            startActivity(intent);
        }
    }

    /**
     * 收到搜索列表更新消息后，将点击的申请者标记为已下载并刷新该项
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageWrap messageWrap) {
        // Reacts only to this message and only after a tap has set currentSelectdPos; the item at
        // that position is treated as an applicant.
        if (messageWrap.message.equals("UPDATE_APPLICANT_LIST_UI_FROM_SEARCH")) {
            if (currentSelectdPos != -1) {
                IndexApplicantBean bean = (IndexApplicantBean) dataList.get(currentSelectdPos);
                // Changes the bean held in dataList, then redraws only that row.
                bean.setDownload(true);
                searchResultAdapter.notifyItemChanged(currentSelectdPos);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so EventBus no longer holds this activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }
}
