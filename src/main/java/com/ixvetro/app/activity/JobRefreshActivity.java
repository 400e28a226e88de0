/*
 * Lists the company's job postings page by page in a pull-to-refresh list, lets the user tick
 * postings, and after a pay-tips dialog posts the ticked ids to a refresh request, closing the
 * screen when that request succeeds. initLoad fetches the package info for the top tip and starts
 * the first page load. Each page response updates the paging fields, fills dataList, clears every
 * tick, and hands both the list and the shared stateCheckedMap to the adapter. Selection is held
 * in three places at once: the ListView's checked items, stateCheckedMap by position, and
 * mCheckedData by bean. Each selection method updates all three together.
 */
package com.ixvetro.app.activity;

import android.util.ArrayMap;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.ixvetro.app.R;
import com.ixvetro.app.adapter.JobPlacementListAdapter;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.base.BaseBean;
import com.ixvetro.app.bean.IndexJobListBean;
import com.ixvetro.app.bean.JobBean;
import com.ixvetro.app.bean.TopResumePackageBean;
import com.ixvetro.app.common.CommonPayTipsDialogUtil;
import com.ixvetro.app.impl.ActionBarClickListener;
import com.ixvetro.app.impl.SingleOnclick;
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

public class JobRefreshActivity extends BaseActivity implements ActionBarClickListener {

    /**
     * Display time in milliseconds for the refresh-result toasts.
     */
    private static final int FIVE_SECONDS = 5000;
    private SmartRefreshLayout refreshLayout;
    private ListView job_placement_list;
    private Button btn_job_refresh_sure;
    private JobPlacementListAdapter jobPlacementListAdapter;
    /**
     * Rows in server order; a row's index here is the same position used in stateCheckedMap and
     * the ListView.
     */
    private List<JobBean> dataList = new ArrayList<>();
    /**
     * Beans the user has ticked; the confirm button builds its id string from this list.
     */
    private List<JobBean> mCheckedData = new ArrayList<JobBean>();
    /**
     * Position to checked flag, passed to the adapter through setData so it can draw each row's
     * checkbox.
     */
    private SparseBooleanArray stateCheckedMap = new SparseBooleanArray();
    /**
     * True means the next right action-bar click selects every row; false means it clears them.
     */
    private boolean isSelectedAll = true;
    private int currentPage = 1;
    private int maxPage = 1;
    /**
     * Page size reported by the server; a page with fewer records than this is treated as the last
     * one.
     */
    private int size = 10;
    private TextView tv_top_tips;
    private int loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;  //加载类型，1表示下拉刷新，2表示加载更多
    /**
     * Set only by a successful package response, so it stays null if that request fails.
     */
    private TopResumePackageBean mPackageBean;

    @Override
    public void initView() {
        // The right-hand action text is the select-all control, handled by onRightClick.
        setMyActionBar(getString(R.string.main_company_center_job_refresh), R.drawable.arrows_left, "", 0, getString(R.string.job_refresh_all_selected), this);
        refreshLayout = findViewById(R.id.refreshLayout);
        job_placement_list = findViewById(R.id.job_placement_list);
        // Multiple choice mode lets setItemChecked keep several rows checked at once.
        job_placement_list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        btn_job_refresh_sure = findViewById(R.id.btn_job_refresh_sure);
        jobPlacementListAdapter = new JobPlacementListAdapter(this);
        job_placement_list.setAdapter(jobPlacementListAdapter);
        job_placement_list.setDividerHeight(0);
        tv_top_tips = findViewById(R.id.tv_top_tips);
    }

    @Override
    protected void setListener() {
        super.setListener();
        job_placement_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                updateCheckBoxStatus(view, position);
            }
        });

        btn_job_refresh_sure.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCheckedData.size() == 0) {
                    ToastUtil.showShort(mContext, "请至少选中一项！");
                    return;
                }
                // Ids are joined with a trailing comma, so ids 7 and 9 give "7,9,". The string is
                // built before the dialog so both callbacks send the same value.
                final StringBuilder sb = new StringBuilder();
                for (JobBean bean : mCheckedData) {
                    sb.append(bean.getId() + ",");
                }
                // The confirm and no-show callbacks both send the refresh request; cancel sends
                // nothing.
                CommonPayTipsDialogUtil.getInstance(JobRefreshActivity.this).showDialog(1, new CommonPayTipsDialogUtil.DialogClickListener() {
                    @Override
                    public void onComfirmClick() {
                        refreshJobs(sb.toString());
                    }

                    @Override
                    public void onNoShowDialogOp() {
                        refreshJobs(sb.toString());
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
            }
        }));
    }

    @Override
    public void initLoad() {
        // The response to this request fills tv_top_tips.
        getIntegralPackage(4);
        //smartRefreshLayout 处理
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
            refreshLayout.setEnableAutoLoadMore(true);//开启自动加载功能（非必须）
            refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // A zero delay runs the load on a later pass of the message loop instead of
                    // inside the layout callback.
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;
                            // A pull-down refresh always restarts from page 1.
                            currentPage = 1;
                            getJobsOfCompanyList();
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
                            // With currentPage 2 and maxPage 3, this loads page 3. At page 3 the
                            // footer is marked as having no more data and no request is sent.
                            if (currentPage < maxPage) {
                                currentPage++;
                                getJobsOfCompanyList();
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
    public int getLayoutId() {
        return R.layout.activity_job_refresh;
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        selectAll();
    }

    /**
     * Unticks every row, empties mCheckedData and re-arms select-all. It runs after every
     * successful load, so ticks do not survive a refresh or a load-more.
     */
    private void initData() {
        setStateCheckedMap(false);
        mCheckedData.clear();
        isSelectedAll = true;
    }

    private void selectAll() {
        // Cleared first so that selecting all never adds a bean twice.
        mCheckedData.clear();
        if (isSelectedAll) {
            setStateCheckedMap(true);
            isSelectedAll = false;
            mCheckedData.addAll(dataList);
        } else {
            setStateCheckedMap(false);
            isSelectedAll = true;
        }
        jobPlacementListAdapter.notifyDataSetChanged();
    }

    private void setStateCheckedMap(boolean checked) {
        // Writes only positions 0 to dataList.size() - 1; any higher entries keep their old
        // values.
        for (int i = 0; i < dataList.size(); i++) {//遍历
            stateCheckedMap.put(i, checked);
            job_placement_list.setItemChecked(i, checked);
        }
    }

    private void updateCheckBoxStatus(View view, int position) {
        // Expects each row view's tag to be the adapter's ViewHolder. It flips the checkbox and
        // then copies the new state into the ListView, the map and mCheckedData so the three stay
        // in step.
        JobPlacementListAdapter.ViewHolder holder = (JobPlacementListAdapter.ViewHolder) view.getTag();
        holder.item_checkBox.toggle();//反转CheckBox的选中状态
        job_placement_list.setItemChecked(position, holder.item_checkBox.isChecked());
        stateCheckedMap.put(position, holder.item_checkBox.isChecked());
        if (holder.item_checkBox.isChecked()) {
            mCheckedData.add(dataList.get(position));
        } else {
            // Removes the bean by object rather than by position.
            mCheckedData.remove(dataList.get(position));
        }
        this.jobPlacementListAdapter.notifyDataSetChanged();//更新适配器，
    }

    /**
     * Posts a request for currentPage. loadingType decides whether the response replaces the rows
     * or appends to them.
     */
    private void getJobsOfCompanyList() {
        Map<String, String> map = new ArrayMap<>();
        map.put("current", String.valueOf(currentPage));
        map.put("customerId", ConstantUtils.UID);
        map.put("type", "4");
        OkhttpUtil.okHttpPost("https://www.jobsite.example/web/front/job/list", map, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                IndexJobListBean bean = null;
                try {
                    // When reading the body fails, null is returned, and onResponse handles null
                    // as a failure.
                    bean = JSON.parseObject(response.body().string(), IndexJobListBean.class);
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
                    // A failed load-more steps the page back, so the next attempt asks for the
                    // same page again.
                    currentPage--;
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onResponse(Object response) {
                if (response instanceof IndexJobListBean) {
                    IndexJobListBean bean = (IndexJobListBean) response;
                    if (bean.isSuccess()) {
                        // The server's paging values replace the local ones, so currentPage
                        // follows what the server reports.
                        maxPage = bean.getObj().getPages();
                        currentPage = bean.getObj().getCurrent();
                        size = bean.getObj().getSize();
                        if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                            // Rows are cleared only on a successful pull-down, so a failed refresh
                            // keeps the old rows on screen.
                            dataList.clear();
                            refreshLayout.finishRefresh();
                            // With size 10, a page of 6 records also marks that no more data is
                            // available.
                            if (bean.getObj().getRecords().size() < size) {
                                refreshLayout.finishRefreshWithNoMoreData();
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                            if (bean.getObj().getRecords().size() < size) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    } else {
                        // An unsuccessful body is handled like a network failure, which closes the
                        // active refresh or load-more indicator.
                        onFailure(null, null);
                        return;
                    }
                    for (JobBean jobBean : bean.getObj().getRecords()) {
                        dataList.add(jobBean);
                    }
                    // The selection is reset after the new records are added, and before the
                    // adapter gets the list.
                    initData();
                    jobPlacementListAdapter.setData(dataList, stateCheckedMap);
                } else {
                    onFailure(null, null);
                }
            }
        });
    }

    /* 职位刷新 */
    private void refreshJobs(String ids) {
        Map<String, String> map = new ArrayMap<>();
        // The comma-joined id string is posted exactly as built.
        map.put("ids", ids);
        OkhttpUtil.okHttpPost("https://www.jobsite.example/web/front/job/refresh", map, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                BaseBean bean = null;
                try {
                    bean = JSON.parseObject(response.body().string(), BaseBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return bean;
            }

            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(Object response) {
                if (response instanceof BaseBean) {
                    BaseBean bean = (BaseBean) response;
                    if (bean.isSuccess()) {
                        // The server message is shown in both cases; only success also closes the
                        // screen.
                        ToastUtil.showWithDuration(mContext, bean.getMsg(), FIVE_SECONDS);
                        finish();
                    } else {
                        ToastUtil.showWithDuration(mContext, bean.getMsg(), FIVE_SECONDS);
                    }

                }
            }
        });
    }

    /**
     * 获取积分套餐
     */
    public void getIntegralPackage(int type) {
        // The package type is appended to the request path.
        OkhttpUtil.okHttpPost("https://www.jobsite.example/web/front/topPackage/get/" + type, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                TopResumePackageBean bean = null;
                try {
                    bean = JSON.parseObject(response.body().string(), TopResumePackageBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return bean;
            }

            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(Object response) {
                if (response instanceof TopResumePackageBean && ((TopResumePackageBean) response).isSuccess()) {
                    mPackageBean = (TopResumePackageBean) response;

                    // The tip text is formatted with the package's job-refresh value; if this
                    // request fails, the text stays as the layout set it.
                    tv_top_tips.setText(mContext.getResources().getString(R.string.job_refresh_top_tips, mPackageBean.getObj().getJobRefresh()));
                }
            }
        });
    }
}
