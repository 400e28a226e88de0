/*
 * Shows a paged, filterable list of applicants fetched by HTTP POST, with pull-to-refresh and
 * load-more driven by a SmartRefreshLayout. Each filter dropdown writes its choice into the shared
 * TalentFilterBean and calls autoRefresh, whose listener resets to page 1. getIndexApplicantList
 * reads that filter together with currentPage, and on reply it either replaces or appends rows
 * depending on loadingType. Opening a row records its index, and a matching EventBus message later
 * marks that row downloaded. Resume download asks through a pay-tips dialog, then posts a request
 * that flags the row and redraws the adapter.
 */
package com.ixvetro.app.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvetro.app.ApplicationWrapper;
import com.ixvetro.app.R;
import com.ixvetro.app.activity.ApplicantDetailsActivity;
import com.ixvetro.app.activity.PublishJobActivity;
import com.ixvetro.app.activity.SearchActivity;
import com.ixvetro.app.adapter.MainIndexListAdapter;
import com.ixvetro.app.base.BaseBean;
import com.ixvetro.app.base.BaseFragment;
import com.ixvetro.app.bean.IndexApplicantBean;
import com.ixvetro.app.bean.IndexApplicantListBean;
import com.ixvetro.app.bean.MessageWrap;
import com.ixvetro.app.bean.filter.FilterBean;
import com.ixvetro.app.bean.filter.TalentFilterBean;
import com.ixvetro.app.common.CommonPayTipsDialogUtil;
import com.ixvetro.app.entity.filter.FilterTimieRangeBean;
import com.ixvetro.app.enums.business.PushTimeEnum;
import com.ixvetro.app.impl.SingleOnclick;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.ToastUtil;
import com.ixvetro.app.util.filter.FilterUtil;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the adapter's OnItemClick so that the row's download button and item view call back
 * into onDownloadClick and onItemviewClick here.
 */
public class TalentPoolFragment extends BaseFragment implements MainIndexListAdapter.OnItemClick {
    private SmartRefreshLayout refreshLayout;
    private ImageView iv_publish_job;
    private ListView lv_talent_pool_list;
    private MainIndexListAdapter mainIndexListAdapter;
    /**
     * The fragment owns this list and appends to or clears it in place; the same instance is
     * handed to the adapter after every successful reply.
     */
    private List<IndexApplicantBean> dataList = new ArrayList<IndexApplicantBean>();

    /**
     * One-based page of the most recent request; it is raised before a load-more and lowered again
     * when that load-more fails.
     */
    private int currentPage = 1;
    /**
     * Total page count as reported by the server; the load-more runnable stops requesting once
     * currentPage reaches it.
     */
    private int maxPage = 1;
    /**
     * Page size taken from the last reply; a page holding fewer records than this is treated as
     * the last page.
     */
    private int size = 10;


    /**
     * Stays -1 until a row is opened, and onGetMessage does nothing while it is -1.
     */
    private int currentSelectdPos = -1;//当前选中的是哪一条

    private View search_view;
    /**
     * Collects the choices from all four dropdowns; each callback overwrites only its own fields,
     * so earlier selections persist across refreshes.
     */
    private TalentFilterBean filterBean = new TalentFilterBean();

    private LinearLayout llCity, llPosition, llExperience, llMore;
    private TextView city, position, experience, more;

    @Override
    protected int getLayoutId() {
        return R.layout.main_talentpool_layout;
    }

    @Override
    protected void init(View view) {
        // Registers so that onGetMessage receives MessageWrap posts; onDestroy undoes this.
        EventBus.getDefault().register(this);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        iv_publish_job = view.findViewById(R.id.iv_publish_job);
        lv_talent_pool_list = view.findViewById(R.id.lv_talent_pool_list);
        mainIndexListAdapter = new MainIndexListAdapter(ApplicationWrapper.getInstance().getContext());
        mainIndexListAdapter.setOnItemClick(this);
        lv_talent_pool_list.setAdapter(mainIndexListAdapter);
        search_view = view.findViewById(R.id.search_view);
        llCity = view.findViewById(R.id.ll_city);
        llPosition = view.findViewById(R.id.ll_position);
        llExperience = view.findViewById(R.id.ll_experience);
        llMore = view.findViewById(R.id.ll_more);
        city = view.findViewById(R.id.city);
        position = view.findViewById(R.id.position);
        experience = view.findViewById(R.id.experience);
        more = view.findViewById(R.id.more);
    }


    @Override
    protected void loadData() {
        if (refreshLayout != null) {
            // Starts the refresh animation for the first load; the refresh listener set below is
            // what actually calls reloadList.
            refreshLayout.autoRefresh();
            refreshLayout.setEnableAutoLoadMore(true);
            // Lets load-more fire even when the rows do not fill the screen, for example on a
            // short first page.
            refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Posting with zero delay runs reloadList on a later pass of the main loop
                    // instead of inside the listener callback.
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reloadList();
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
                            // Set before the request so that the async callbacks append the rows
                            // and close the load-more indicator instead of the refresh one.
                            loadingType = ConstantUtils.PULLUP_LOADMORE_TYPE;
                            // Example: after a reply with pages=3 and current=3, the next pull
                            // sends no request and only shows the no-more-data footer.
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
    protected void setListener() {
        super.setListener();

        lv_talent_pool_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For a list of IndexApplicantBean, instanceof is false only for a null entry, so
                // a null row opens nothing.
                if (!(dataList.get(position) instanceof IndexApplicantBean)) {
                    return;
                }
                currentSelectdPos = position;

                IndexApplicantBean talentBean = dataList.get(position);
                Intent intent = new Intent();
                intent.putExtra("customerId", talentBean.getCustomerId());
                // This tag is the same string that onGetMessage compares against.
                intent.putExtra("pageFrom", "UPDATE_APPLICANT_LIST_UI_FROM_TALENT");
                intent.setClass(getActivity(), ApplicantDetailsActivity.class);
                startActivity(intent);
            }
        });

        iv_publish_job.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), PublishJobActivity.class);
                startActivity(intent);
            }
        }));

        search_view.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        }));

        // Area filter: the label falls back to "区域" when no address is chosen, and autoRefresh
        // then reloads page 1 using the new address.
        llCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterUtil.selectAddress((AppCompatActivity) getActivity(), new FilterUtil.SelectCallBack() {
                    @Override
                    public void confirmCallback(FilterBean filterBean) {
                        Log.d("选项", JSONObject.toJSONString(filterBean));
                        city.setText(TextUtils.isEmpty(filterBean.getWorkAddress()) ? "区域" : filterBean.getWorkAddress());

                        TalentPoolFragment.this.filterBean.setWorkAddress(filterBean.getWorkAddress());
                        refreshLayout.autoRefresh();
                    }
                });
            }
        });

        llPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterUtil.selectPosition((AppCompatActivity) getActivity(), new FilterUtil.SelectCallBack() {
                    @Override
                    public void confirmCallback(FilterBean filterBean) {
                        Log.d("选项", JSONObject.toJSONString(filterBean));
                        // The label falls back to "职位" when no job is chosen.
                        position.setText(TextUtils.isEmpty(filterBean.getJob()) ? "职位" : filterBean.getJob());

                        // Copies both classify ids and the job text; of these, only job is put
                        // into the list request's params.
                        TalentPoolFragment.this.filterBean.setClassifyIdOne(filterBean.getClassifyIdOne());
                        TalentPoolFragment.this.filterBean.setClassifyIdTwo(filterBean.getClassifyIdTwo());
                        TalentPoolFragment.this.filterBean.setJob(filterBean.getJob());
                        refreshLayout.autoRefresh();
                    }
                });
            }
        });


        llExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterUtil.selectExperience((AppCompatActivity) getActivity(), new FilterUtil.SelectCallBack() {
                    @Override
                    public void confirmCallback(FilterBean filterBean) {
                        Log.d("选项", JSONObject.toJSONString(filterBean));
                        // The label falls back to "经验" when none is picked; the stored workStart
                        // and workEnd bounds go out as the request's params of the same names.
                        experience.setText(TextUtils.isEmpty(filterBean.getExperience()) ? "经验" : filterBean.getExperience());

                        TalentPoolFragment.this.filterBean.setWorkStart(filterBean.getWorkStart());
                        TalentPoolFragment.this.filterBean.setWorkEnd(filterBean.getWorkEnd());
                        refreshLayout.autoRefresh();
                    }
                });
            }
        });

        llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilterUtil.selectMore((AppCompatActivity) getActivity(), new FilterUtil.SelectCallBack() {
                    @Override
                    public void confirmCallback(FilterBean filterBean) {
                        Log.d("选项", JSONObject.toJSONString(filterBean));
                        // Unlike the other three filters, this one updates no label text.
                        TalentPoolFragment.this.filterBean.setEducation(filterBean.getEducation());

                        // Turns the selected push-time type into a start/end range, which is sent
                        // as startTime and endTime.
                        FilterTimieRangeBean rangeBean = PushTimeEnum.getRangeBean(filterBean.getPushTimeType());
                        TalentPoolFragment.this.filterBean.setStartTime(rangeBean.getStartTime());
                        TalentPoolFragment.this.filterBean.setEndTime(rangeBean.getEndTime());
                        refreshLayout.autoRefresh();
                    }
                });
            }
        });
    }

    /**
     * Written by reloadList and by the load-more runnable, and read inside the async callbacks to
     * choose between replacing and appending rows and which indicator to close.
     */
    private int loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;

    /**
     * Resets to page 1 in refresh mode; the rows are cleared only when a successful reply comes
     * back, so a failed refresh keeps the old list.
     */
    private void reloadList() {
        loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;
        currentPage = 1;
        getIndexApplicantList();
    }

    private void getIndexApplicantList() {
        // Form fields for one page: paging, every filter field, the logged-in user's id and a
        // fixed type value of 2.
        Map<String, String> params = new ArrayMap<>();
        params.put("current", String.valueOf(currentPage));
        params.put("workingPlace", filterBean.getWorkAddress());
        params.put("job", filterBean.getJob());
        params.put("education", filterBean.getEducation());
        params.put("customerId", ConstantUtils.UID);

        params.put("workStart", filterBean.getWorkStart());
        params.put("workEnd", filterBean.getWorkEnd());
        params.put("startTime", filterBean.getStartTime());
        params.put("endTime", filterBean.getEndTime());
        params.put("type", String.valueOf(2));


        OkhttpUtil.okHttpPost("https://www.jobs.example/web/front/homePage/user/list", params, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                // Returns null if reading the body throws IOException; onResponse's instanceof
                // test then skips all handling.
                IndexApplicantListBean baseBean = null;
                try {
                    baseBean = JSON.parseObject(response.body().string(), IndexApplicantListBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return baseBean;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // Closes whichever indicator started this request, with a failed state; a failed
                // load-more goes back to the page it had.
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
                    IndexApplicantListBean baseBean = (IndexApplicantListBean) response;
                    // A missing obj or an unsuccessful reply closes the active indicator with no
                    // data change; a load-more also steps currentPage back so the same page is
                    // asked for again.
                    if (baseBean.getObj() == null || !baseBean.isSuccess()) {
                        if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                            refreshLayout.finishRefresh();
                        } else {
                            currentPage--;
                            refreshLayout.finishLoadMore();
                        }
                        return;
                    }
                    // The server's values overwrite the local paging state; for example,
                    // current=2, pages=5 and size=10 let three more load-more pulls go out.
                    maxPage = baseBean.getObj().getPages();
                    currentPage = baseBean.getObj().getCurrent();
                    size = baseBean.getObj().getSize();

                    if (baseBean.isSuccess()) {
                        if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                            // Old rows are dropped only at this point, once a refresh has
                            // succeeded.
                            dataList.clear();
                            refreshLayout.finishRefresh();
                            // Example: size 10 with 7 records returned means this was the last
                            // page, so further load-more is turned off.
                            if (baseBean.getObj().getRecords().size() < size) {
                                refreshLayout.finishRefreshWithNoMoreData();
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                            if (baseBean.getObj().getRecords().size() < size) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    // On a refresh these records fill the just-cleared list; on a load-more they
                    // are appended after the existing rows.
                    for (IndexApplicantBean records : baseBean.getObj().getRecords()) {
                        dataList.add(records);
                    }

                    mainIndexListAdapter.setList(dataList);
                }
            }
        });
    }

    @Override
    public void onDownloadClick(int position) {
        // Delegates to the static helper using this fragment's list and adapter; the javadoc below
        // notes another screen uses it too.
        downloadResume(getActivity(), dataList, position, mainIndexListAdapter);
    }

    /**
     * Also the nearby talents' download, whose rows are the same MainIndexListAdapter rows.
     */
    public static void downloadResume(Context context, List<IndexApplicantBean> dataList, int position, BaseAdapter adapter) {
        // Confirm and the no-dialog path both send the request; cancel does nothing.
        CommonPayTipsDialogUtil.getInstance(context)
                .showDialog(3, new CommonPayTipsDialogUtil.DialogClickListener() {
                    @Override
                    public void onComfirmClick() {
                        requestResumeDownload(context, dataList, position, adapter);
                    }

                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onNoShowDialogOp() {
                        requestResumeDownload(context, dataList, position, adapter);
                    }
                });

    }

    @Override
    public void onItemviewClick(int position) {
        // Unlike the ListView click listener, this also passes the resumeId and records the
        // position before starting the activity.
        Intent intent = new Intent();
        intent.setClass(getActivity(), ApplicantDetailsActivity.class);
        intent.putExtra("customerId", dataList.get(position).getCustomerId());
        intent.putExtra("resumeId", dataList.get(position).getResumeId());
        intent.putExtra("pageFrom", "UPDATE_APPLICANT_LIST_UI_FROM_TALENT");
        currentSelectdPos = position;
        startActivity(intent);
    }

    /**
     * Posts the resumeId of the row at position. On success that row is flagged downloaded and the
     * adapter redraws; otherwise the server's msg is toasted. Failures are silent.
     */
    private static void requestResumeDownload(Context context, List<IndexApplicantBean> dataList, int position, BaseAdapter adapter) {
        Map<String, String> params = new ArrayMap<>();
        params.put("customerId", ConstantUtils.UID);
        // The row is looked up by index when the request is built, and looked up again by the same
        // index when the reply arrives.
        params.put("resumeId", dataList.get(position).getResumeId());

        OkhttpUtil.okHttpPost("https://www.jobs.example/web/front/resume/getResumeBycompanyId", params, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                BaseBean baseBean = null;
                try {
                    baseBean = JSON.parseObject(response.body().string(), BaseBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return baseBean;
            }

            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(Object response) {
                if (response instanceof BaseBean) {
                    BaseBean baseBean = (BaseBean) response;
                    if (baseBean.isSuccess()) {
                        dataList.get(position).setDownload(true);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showShort(context, baseBean.getMsg());
                    }
                }
            }
        });
    }


    /**
     * Runs on the main thread, so it can touch the list and the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageWrap msg) {
        if (msg.message.equals("UPDATE_APPLICANT_LIST_UI_FROM_TALENT")) {
            if (currentSelectdPos == -1) {
                return;
            }

            // Uses the index recorded when a row was last opened from this list.
            IndexApplicantBean indexApplicantBean = dataList.get(currentSelectdPos);
            indexApplicantBean.setDownload(true);

            mainIndexListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init so the bus stops delivering to this fragment.
        EventBus.getDefault().unregister(this);
    }
}
