/*
 * Lists the current user's interview invitations, fetched page by page from the server with state
 * "2". A SmartRefreshLayout drives loading: pull-down resets to page 1 and replaces the list,
 * pull-up requests the next page and appends to it. currentPage, maxPage, size and loadingType are
 * shared between the refresh listeners and the response handler, which takes the paging values
 * from the server. Tapping a row opens InterviewInvitationActivity with the invitation's details
 * as extras, and leaving the screen broadcasts a message to refresh the personal-center red dot.
 */
package com.ixvetro.app.activity;

import android.content.Intent;
import android.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.ixvetro.app.ApplicationWrapper;
import com.ixvetro.app.R;
import com.ixvetro.app.adapter.InterviewInvitationListAdapter;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.bean.InterviewInvitationBean;
import com.ixvetro.app.bean.InterviewInvitationListBean;
import com.ixvetro.app.bean.MessageWrap;
import com.ixvetro.app.impl.ActionBarClickListener;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.StringUtils;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xuexiang.xutil.data.DateUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class InterviewInvitationListActivity extends BaseActivity implements ActionBarClickListener {

    private InterviewInvitationListAdapter interviewInvitationListAdapter;
    private ListView interview_invitation_list;
    SmartRefreshLayout refreshLayout;
    /**
     * The backing list given to the adapter; its indices match row positions, which the item click
     * relies on.
     */
    private List<InterviewInvitationBean> dataList = new ArrayList<>();

    /**
     * Paging state; size starts at 10 but is not sent in the request and is replaced by the
     * server's value after each successful response.
     */
    private int currentPage = 1;
    private int maxPage = 1;
    private int size = 10;
    /**
     * Set before each request and read in the callbacks to choose between finishing a refresh and
     * finishing a load-more.
     */
    private int loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;

    @Override
    public int getLayoutId() {
        return R.layout.activity_interview_invitation_list;
    }

    @Override
    public void initView() {
        setMyActionBar(getString(R.string.interview_invitation), R.drawable.arrows_left, "", 0, "", this);
        refreshLayout = findViewById(R.id.refreshLayout);
        // The adapter is built with the application context rather than this activity.
        interviewInvitationListAdapter = new InterviewInvitationListAdapter(ApplicationWrapper.getInstance().getContext());
        interview_invitation_list = findViewById(R.id.interview_invitation_list);
        interview_invitation_list.setAdapter(interviewInvitationListAdapter);
        interview_invitation_list.setDividerHeight(0);
    }

    @Override
    protected void setListener() {
        super.setListener();
        interview_invitation_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes dataList directly, since that list was handed to the adapter.
                InterviewInvitationBean interviewInvitationBean = dataList.get(position);

                Intent intent = new Intent();
                intent.setClass(InterviewInvitationListActivity.this, InterviewInvitationActivity.class);
                intent.putExtra("JOB_ID", interviewInvitationBean.getJobId());
                intent.putExtra("JOB_ASK_ID", interviewInvitationBean.getId());
                intent.putExtra("name", interviewInvitationBean.getHunterCustomer().getName());
                // The job name prefers the free-text positionInput, falls back to the second-level
                // classification title, and is empty when neither is present; the job name and
                // workAddress extras are added only when a job is attached.
                if (interviewInvitationBean.getJob() != null) {
                    if (StringUtils.isEmpty(interviewInvitationBean.getJob().getPositionInput())) {
                        if (interviewInvitationBean.getJob().getClassifyTwo() != null) {
                            intent.putExtra("jobName", interviewInvitationBean.getJob().getClassifyTwo().getTitle() + "");
                        } else {
                            intent.putExtra("jobName", "");
                        }
                    } else {
                        intent.putExtra("jobName", interviewInvitationBean.getJob().getPositionInput() + "");
                    }
                    intent.putExtra("workAddress", interviewInvitationBean.getJob().getWorkAddress());
                }
                // Formats the invitation time to minute precision for display on the detail
                // screen.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                intent.putExtra("interviewTime", DateUtils.millis2String(interviewInvitationBean.getInterviewTime(), formatter));
                startActivity(intent);
            }
        });
    }

    @Override
    public void initLoad() {
        // Guards against a layout without the refresh view; the listeners are then never
        // installed.
        if (refreshLayout == null) {
            return;
        }
        refreshLayout.autoRefresh();
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A zero-delay post runs the reload on a later pass of the main looper instead of
                // inside the refresh callback.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;
                        currentPage = 1;
                        getInterviewInvitationList();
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
                        // No request is sent once currentPage has reached maxPage; for example,
                        // with maxPage 3, pulling up on page 3 does nothing.
                        loadingType = ConstantUtils.PULLUP_LOADMORE_TYPE;
                        if (currentPage < maxPage) {
                            currentPage++;
                            getInterviewInvitationList();
                        }

                    }
                }, 0);
            }
        });
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    private void getInterviewInvitationList() {

        Map<String, String> map = new ArrayMap<>();
        // The request carries the page number, the logged-in user's id and state "2"; the page
        // size is left to the server.
        map.put("current", String.valueOf(currentPage));
        map.put("customerId", ConstantUtils.UID);
        map.put("state", "2");

        OkhttpUtil.okHttpPost("https://www.jobs-portal.example/web/front/jobAsk/list", map, new CallBackUtil() {

            @Override
            public void onFailure(Call call, Exception e) {
                // Ends whichever gesture started the request, reporting failure to the refresh
                // layout.
                if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                    refreshLayout.finishRefresh(false);
                } else {
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onResponse(Object obj) {
                if (obj instanceof InterviewInvitationListBean) {
                    InterviewInvitationListBean interviewInvitationListBean = (InterviewInvitationListBean) obj;
                    if (interviewInvitationListBean.isSuccess()) {
                        // Paging values come back from the server, so currentPage follows the page
                        // it actually returned.
                        maxPage = interviewInvitationListBean.getObj().getPages();
                        currentPage = interviewInvitationListBean.getObj().getCurrent();
                        size = interviewInvitationListBean.getObj().getSize();
                        if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                            dataList.clear();
                            refreshLayout.finishRefresh();
                            // A short page means the end: with size 10 and 4 records returned, no
                            // further load-more is offered.
                            if (interviewInvitationListBean.getObj().getRecords().size() < size) {
                                refreshLayout.finishRefreshWithNoMoreData();
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                            if (interviewInvitationListBean.getObj().getRecords().size() < size) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                        // Records are appended after the optional clear, so a refresh replaces the
                        // list and a load-more extends it.
                        for (InterviewInvitationBean interviewInvitationBean : interviewInvitationListBean.getObj().getRecords()) {
                            dataList.add(interviewInvitationBean);
                        }
                        interviewInvitationListAdapter.setList(dataList);
                    } else {
                        refreshLayout.finishRefresh(false);
                    }
                }
            }

            @Override
            public Object onParseResponse(Call call, Response response) {
                // Returns null when the body cannot be read; onResponse then does nothing.
                InterviewInvitationListBean interviewInvitationListBean = null;

                try {
                    interviewInvitationListBean = JSON.parseObject(response.body().string(), InterviewInvitationListBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return interviewInvitationListBean;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on destroy so the personal center can refresh its red dot after invitations may
        // have been read here.
        EventBus.getDefault().post(MessageWrap.getInstance("UPDATE_PERSONAL_CENTER_RED_POINT"));
    }
}
