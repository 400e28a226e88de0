/*
 * Shows a paged list of job applications, filtered by a state taken from the fragment arguments
 * and loaded from a server through pull-to-refresh and load-more gestures. getApplicationList
 * posts the current page number and merges the returned records into dataList, which the adapter
 * displays; currentPage, maxPage, size and loadingType are shared between the gesture listeners
 * and the response callback. The adapter calls back into the click methods: a row tap opens
 * ResumeActivity, onHegeClick opens a dialog where an interview time must be picked before
 * sendInterview posts it, and onBuhegeClick posts straight away. Both posts remove the row from
 * the list when the server reports success. loadData depends on refreshLayout having been found in
 * init; if it is null, no listeners are wired and nothing loads.
 */
package com.ixvetro.app.fragment.resumeofapplication;

import android.app.Dialog;
import android.content.Intent;
import android.util.ArrayMap;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ixvetro.app.R;
import com.ixvetro.app.activity.ResumeActivity;
import com.ixvetro.app.adapter.ResumeOfApplicationListAdapter;
import com.ixvetro.app.base.BaseBean;
import com.ixvetro.app.base.BaseFragment;
import com.ixvetro.app.bean.InterviewInvitationBean;
import com.ixvetro.app.bean.InterviewInvitationListBean;
import com.ixvetro.app.impl.IResumeOfApplicationClick;
import com.ixvetro.app.impl.SingleOnclick;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.StringUtils;
import com.ixvetro.app.util.ToastUtil;
import com.ixvetro.app.util.dialog.SelectDialog;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.xuexiang.xutil.display.ScreenUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ResumeOfApplicationFragment extends BaseFragment implements IResumeOfApplicationClick {

    private ResumeOfApplicationListAdapter resumeOfApplicationListAdapter;

    private ListView resume_of_application_list;

    /**
     * Backing list for the adapter; the positions the adapter reports in its click callbacks index
     * into this list.
     */
    private List<InterviewInvitationBean> dataList = new ArrayList<>();

    /**
     * Overwritten in init from the arguments, so this default is not what requests use; it is sent
     * as the "state" parameter and also given to the adapter.
     */
    private int type = 1;

    /**
     * 1-based page number sent as "current"; after a successful response it is replaced by the
     * page number the server returns.
     */
    private int currentPage = 1;

    /**
     * Page count from the last successful response; load-more stops requesting once currentPage
     * reaches it.
     */
    private int maxPage = 1;

    /**
     * Replaced by the server's page size on each successful response before it is compared; a page
     * with fewer records than this marks the end of the data.
     */
    private int size = 10;

    /**
     * Text view inside the most recently opened time dialog; its text is both the check before
     * sending and the interviewTime parameter.
     */
    private TextView select_time;

    /**
     * Remembers which gesture started the pending request, so the callback knows whether to
     * replace or append rows and which indicator to finish.
     */
    private int loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;

    private SmartRefreshLayout refreshLayout;

    private SelectDialog mMyDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_resume_of_application;
    }

    @Override
    protected void init(View view) {
        // The fragment needs an arguments bundle; a missing OPERATION_TYPE key gives 0.
        type = getArguments().getInt("OPERATION_TYPE", 0);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        resume_of_application_list = view.findViewById(R.id.resume_of_application_list);
        resumeOfApplicationListAdapter = new ResumeOfApplicationListAdapter(getActivity(), type);
        resumeOfApplicationListAdapter.setResumeOfApplicationClick(this);
        resume_of_application_list.setAdapter(resumeOfApplicationListAdapter);
        // A divider height of zero removes the ListView's default separator lines between rows.
        resume_of_application_list.setDividerHeight(0);
    }

    @Override
    protected void loadData() {
        if (refreshLayout != null) {
            // Starts the refresh animation; the first page request comes from the refresh listener
            // registered below.
            refreshLayout.autoRefresh();
            refreshLayout.setEnableAutoLoadMore(true);
            // Lets load-more fire even when a short first page does not fill the screen.
            refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // A zero delay still runs the work as a later message on the layout's thread
                    // instead of inside the listener call.
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;
                            // A refresh always restarts from page 1; the callback clears the old
                            // rows only once this page arrives successfully.
                            currentPage = 1;
                            getApplicationList();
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
                            // For example, with maxPage 3 and currentPage 3 no request is sent and
                            // the footer is set to no more data; with currentPage 2 it becomes 3
                            // and is fetched.
                            if (currentPage < maxPage) {
                                currentPage++;
                                getApplicationList();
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
    public void onItemClick(View view, int position) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ResumeActivity.class);
        intent.putExtra("FROM_MY_RESUME", false);
        // The resume screen is keyed by the row's hunterCustomerId, with FROM_MY_RESUME false.
        intent.putExtra("CUSTOMER_ID", dataList.get(position).getHunterCustomerId());
        startActivity(intent);
    }

    @Override
    public void onHegeClick(View view, int position) {
        showSelectTimeDialog(position);
    }

    private void sendInterview(final int position) {
        // Called only from the dialog's confirm button after select_time was checked as non-empty,
        // with the position captured when the dialog opened.
        InterviewInvitationBean interviewInvitationBean = dataList.get(position);
        Map<String, String> params = new ArrayMap<>();
        params.put("jobAskId", interviewInvitationBean.getId());
        params.put("hunterCustomerId", interviewInvitationBean.getHunterCustomerId());
        params.put("customerId", interviewInvitationBean.getCustomerId());
        // The time text is in the yyyy-MM-dd HH:mm form written by formatDateTime.
        params.put("interviewTime", select_time.getText().toString());
        Log.d("sendInterview", params.toString());
        OkhttpUtil.okHttpPost("https://www.jobsite.example/web/front/jobAsk/interview", params, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                BaseBean baseBean = null;
                try {
                    // The body can be read only once; if reading it throws, null is returned and
                    // the instanceof check in onResponse skips it.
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
                        ToastUtil.showShort(getActivity(), baseBean.getMsg());
                        // On success the row is dropped from the local list and the adapter
                        // redrawn, without reloading the page from the server.
                        dataList.remove(position);
                        resumeOfApplicationListAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showShort(getActivity(), baseBean.getMsg());
                    }
                }


            }
        });
    }

    @Override
    public void onBuhegeClick(View view, int position) {
        setBuhege(position);
    }

    private void setBuhege(final int position) {
        InterviewInvitationBean interviewInvitationBean = dataList.get(position);
        Map<String, String> params = new ArrayMap<>();
        // Only the record id is sent here, unlike sendInterview, which also sends both customer
        // ids and the time.
        params.put("id", interviewInvitationBean.getId());
        OkhttpUtil.okHttpPost("https://www.jobsite.example/web/front/jobAsk/unqualified", params, new CallBackUtil() {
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
                        ToastUtil.showShort(getActivity(), baseBean.getMsg());
                        dataList.remove(position);
                        resumeOfApplicationListAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showShort(getActivity(), baseBean.getMsg());
                    }
                }


            }
        });
    }

    private void getApplicationList() {
        Map<String, String> params = new ArrayMap<>();
        params.put("current", String.valueOf(currentPage));
        // The customer id comes from the shared ConstantUtils.UID, so it must be set before a list
        // request is made.
        params.put("customerId", ConstantUtils.UID);
        params.put("state", String.valueOf(type));
        OkhttpUtil.okHttpPost("https://www.jobsite.example/web/front/jobAsk/list", params, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                InterviewInvitationListBean listBean = null;
                try {
                    listBean = JSON.parseObject(response.body().string(), InterviewInvitationListBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return listBean;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // A failed load-more undoes the increment made before the request, so the next
                // pull retries the same page; a refresh has no counter to undo.
                if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                    refreshLayout.finishRefresh(false);
                } else {
                    currentPage--;
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onResponse(Object response) {
                if (response instanceof InterviewInvitationListBean) {
                    InterviewInvitationListBean interviewInvitationListBean = (InterviewInvitationListBean) response;
                    if (interviewInvitationListBean.isSuccess()) {
                        // Example: pages 3, current 2, size 10 and 4 records returned means 4 is
                        // less than 10, so the footer is switched to no more data.
                        maxPage = interviewInvitationListBean.getObj().getPages();
                        currentPage = interviewInvitationListBean.getObj().getCurrent();
                        size = interviewInvitationListBean.getObj().getSize();
                        if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                            // Rows are cleared only on a successful refresh, so a failed refresh
                            // keeps the previous rows visible.
                            dataList.clear();
                            refreshLayout.finishRefresh();
                            if (interviewInvitationListBean.getObj().getRecords().size() < size) {
                                refreshLayout.finishRefreshWithNoMoreData();
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                            if (interviewInvitationListBean.getObj().getRecords().size() < size) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                        // Records are appended after the clear above, so a refresh shows only the
                        // new first page while load-more adds to the end.
                        for (InterviewInvitationBean interviewInvitationBean : interviewInvitationListBean.getObj().getRecords()) {
                            dataList.add(interviewInvitationBean);
                        }
                        // The same dataList instance is handed to the adapter each time, keeping
                        // the click positions in step with what is shown.
                        resumeOfApplicationListAdapter.setList(dataList);
                    } else if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                        refreshLayout.finishRefresh(false);
                    } else {
                        currentPage--;
                        refreshLayout.finishLoadMore(false);
                    }
                }


            }
        });
    }

    private void showSelectTimeDialog(final int position) {
        // A new dialog view is inflated on each open, and select_time is reassigned so
        // sendInterview reads the field of the current dialog.
        View view = getLayoutInflater().inflate(R.layout.send_interview_select_time_layout, null);
        Button btn_sure = view.findViewById(R.id.btn_sure);
        select_time = view.findViewById(R.id.select_time);
        btn_sure.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops an invitation from going out with an empty interview time.
                if (!StringUtils.isEmpty(select_time.getText().toString())) {
                    sendInterview(position);
                    // The dialog closes as soon as the request is sent; its result is shown later
                    // as a toast from the response callback.
                    mMyDialog.dismiss();
                } else {
                    ToastUtil.showShort(getActivity(), "请先选择面试时间！");
                }

            }
        }));
        select_time.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is rebuilt on every tap, so each one writes into the current
                // select_time.
                initInterviewTimePicker();
                pvInterviewTime.show(view);
            }
        }));
        // The dialog is the screen width minus 80 pixels wide and three tenths of the screen high,
        // for example 1000 by 576 on a 1080 by 1920 screen.
        mMyDialog = new SelectDialog(getActivity(), (ScreenUtils.getScreenWidth() - 80), ScreenUtils.getScreenHeight() * 3 / 10, view, R.style.DialogTheme);
        //设置点击外部是否可以取消,此处设置true为可以取消
        mMyDialog.setCancelable(true);
        mMyDialog.show();
    }

    private TimePickerView pvInterviewTime;

    private void initInterviewTimePicker() {//Dialog 模式下，在底部弹出
        // The chosen date is formatted and written into select_time, which is what the confirm
        // button checks.
        pvInterviewTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                select_time.setText(formatDateTime(date));
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .setItemVisibleCount(5)
                .setTitleText("选择面试时间")
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        // getDialog returns a dialog only in dialog mode, which isDialog(true) above enables; the
        // null check still guards it.
        Dialog mDialog = pvInterviewTime.getDialog();
        if (mDialog != null) {

            // The picker container is laid out full width and anchored to the bottom of the
            // dialog.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            // Both side margins are set to zero so the picker spans the full screen width.
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvInterviewTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                // Dims the content behind the picker to 30 percent.
                dialogWindow.setDimAmount(0.3f);
            }
        }

    }

    private String formatDateTime(Date date) {
        // A new formatter is made per call with the default locale and time zone; the output stops
        // at minutes, so any seconds in the date are dropped.
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return dateformat.format(date);
    }
}
