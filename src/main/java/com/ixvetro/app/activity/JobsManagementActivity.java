/*
 * Lists the company's own job postings in a pull-to-refresh list and sends per-job actions to the
 * server: delete, refresh, toggle status, edit and pin to the top. SmartRefreshLayout drives
 * paging: pull-down resets to page 1 and replaces dataList, pull-up asks for the next page and
 * appends. getJobsOfCompanyList uses loadingType to tell the two apart. The adapter reports item
 * taps back through the ItemClickImpl callbacks, which look jobs up in dataList by position, so
 * that list and the adapter's rows must stay in step. Pinning shows a popup whose options show the
 * top package fetched at start-up, and set dayType and mSelectPos before topJobById reads them.
 */
package com.ixvetro.app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.ixvetro.app.R;
import com.ixvetro.app.adapter.JobsManagementListAdapter;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.base.BaseBean;
import com.ixvetro.app.bean.IndexJobListBean;
import com.ixvetro.app.bean.JobBean;
import com.ixvetro.app.bean.TopResumePackageBean;
import com.ixvetro.app.common.CommonPayTipsDialogUtil;
import com.ixvetro.app.impl.ActionBarClickListener;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.StringUtils;
import com.ixvetro.app.util.ToastUtil;
import com.ixvetro.app.util.dialog.CustomDialog;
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

public class JobsManagementActivity extends BaseActivity implements ActionBarClickListener, JobsManagementListAdapter.ItemClickImpl, View.OnClickListener {
    /**
     * Duration in milliseconds passed to every ToastUtil.showWithDuration call here, so server
     * messages stay up for five seconds.
     */
    private static final int FIVE_SECONDS = 5000;
    /**
     * Holds the most recent pin popup so onClick can dismiss it; showPopupWindow replaces it with
     * a new window each time.
     */
    private PopupWindow mPopWindow;
    private ListView jobs_management_list;
    private JobsManagementListAdapter jobsManagementListAdapter;
    /**
     * Backing list for the adapter; item callbacks index into it by position, and
     * getJobsOfCompanyList either clears and refills it or appends to it.
     */
    private List<JobBean> dataList = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    /**
     * One-based page index sent as "current"; the list response overwrites it with the page the
     * server reports.
     */
    private int currentPage = 1;
    /**
     * Total page count from the last list response; load-more compares currentPage against it to
     * decide whether another request is needed.
     */
    private int maxPage = 1;
    /**
     * Page size from the last list response; a page with fewer records than this is treated as the
     * last one.
     */
    private int size = 10;
    /**
     * Set by the refresh or load-more handler just before a list request, so the shared response
     * and failure callbacks know which of the two to finish.
     */
    private int loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;
    /**
     * Top package prices and day counts; stays null until getIntegralPackage receives a successful
     * response, and showPopupWindow only fills its texts when it is set.
     */
    private TopResumePackageBean mPackageBean;

    private Button btn_placement_one_day;
    private Button btn_placement_three_day;
    private Button btn_placement_seven_day;

    private RelativeLayout rl_placement_one_day;
    private RelativeLayout rl_placement_three_day;
    private RelativeLayout rl_placement_seven_day;
    private LinearLayout poppup_jobs_placement_close;
    /**
     * Package choice sent with the pin request; onClick sets "1", "2" or "3" for the first, second
     * or third option before calling topJobById.
     */
    private String dayType = "1";

    @Override
    public int getLayoutId() {
        return R.layout.activity_jobs_management;
    }

    @Override
    public void initView() {
        // Only the left action is set, and onLeftClick closes the screen.
        setMyActionBar(getString(R.string.main_company_center_job_management), R.drawable.arrows_left, "", 0, "",
                this);
        // Fetches the top package early so its prices are ready by the time the user opens the pin
        // popup.
        getIntegralPackage(1);
        refreshLayout = findViewById(R.id.refreshLayout);
        jobs_management_list = findViewById(R.id.jobs_management_list);
        jobsManagementListAdapter = new JobsManagementListAdapter(this);
        // Routes the adapter's per-row buttons to the onItem callbacks below.
        jobsManagementListAdapter.setItemClick(this);
        jobs_management_list.setAdapter(jobsManagementListAdapter);
        jobs_management_list.setDividerHeight(0);

    }

    @Override
    public void initLoad() {
        if (refreshLayout != null) {
            // Starts the first load; the refresh listener registered below handles the refresh it
            // triggers, which requests page 1.
            refreshLayout.autoRefresh();
            refreshLayout.setEnableAutoLoadMore(true);
            // Lets pull-up loading fire even when the first page does not fill the screen.
            refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Posting with zero delay defers the request to a later pass of the view's
                    // message queue instead of running it inside the library's callback.
                    refreshLayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;
                            // A refresh always restarts from page 1, so the response replaces
                            // dataList instead of appending.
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
                            // Example: with currentPage 2 and maxPage 3 this requests page 3; with
                            // currentPage 3 it stops and marks no more data without a request.
                            if (currentPage < maxPage) {
                                // Incremented before the request; onFailure decrements it again so
                                // the next pull retries the same page.
                                currentPage += 1;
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
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    /**
     * Deletes the job at this dataList index on the server and, on success, removes the same index
     * locally, so the list must not be reordered while the request is pending.
     */
    private void deleteJobById(final int position) {
        Map<String, String> map = new ArrayMap<>();
        // Sends the logged-in customer id with the job id, which is appended to the URL path.
        map.put("customerId", ConstantUtils.UID);
        OkhttpUtil.okHttpPost("https://www.api.example/web/front/job/doDelete/" + dataList.get(position).getId(), map, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                BaseBean baseBean = null;
                try {
                    // An IOException leaves baseBean null, which fails the instanceof check in
                    // onResponse, so nothing is removed and no toast appears.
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
                    BaseBean bean = (BaseBean) response;
                    if (bean.isSuccess()) {
                        // Removes locally rather than reloading the page, so the paging counters
                        // are left as they were.
                        dataList.remove(position);
                        jobsManagementListAdapter.notifyDataSetChanged();
                        ToastUtil.showWithDuration(mContext, bean.getMsg(), FIVE_SECONDS);
                    } else {
                        // Any parsed reply that reports failure gets the generic failure text
                        // instead of the server message.
                        ToastUtil.showShort(mContext, getString(R.string.request_send_fail));
                    }
                }
            }
        });
    }

    /**
     * Asks the server to refresh one job; the "ids" key carries a single id here.
     */
    private void refreshJobById(final int position) {
        Map<String, String> map = new ArrayMap<>();
        map.put("ids", dataList.get(position).getId());
        OkhttpUtil.okHttpPost("https://www.api.example/web/front/job/refresh", map, new CallBackUtil() {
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
                // Transport failures show a fixed failure text, while parsed replies show the
                // server's own message.
                ToastUtil.showWithDuration(mContext, "操作失败！", FIVE_SECONDS);
            }

            @Override
            public void onResponse(Object response) {
                if (response instanceof BaseBean) {
                    BaseBean bean = (BaseBean) response;
                    bean.isSuccess();
                    // The server message is shown whether or not the request succeeded; the list
                    // is not reloaded.
                    ToastUtil.showWithDuration(mContext, bean.getMsg(), FIVE_SECONDS);
                }
            }
        });
    }

    /**
     * Flips the job's status between "1" and "2": a job with status "1" is sent "2", and any other
     * value, including null, is sent "1".
     */
    private void updateJobStatus(final int position) {
        Map<String, String> map = new ArrayMap<>();
        map.put("id", dataList.get(position).getId());
        map.put("status", "1".equals(dataList.get(position).getStatus()) ? "2" : "1");
        OkhttpUtil.okHttpPost("https://www.api.example/web/front/job/updateStatus", map, new CallBackUtil() {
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
                ToastUtil.showWithDuration(mContext, "操作失败！", FIVE_SECONDS);
            }

            @Override
            public void onResponse(Object response) {
                if (response instanceof BaseBean) {
                    BaseBean bean = (BaseBean) response;
                    ToastUtil.showWithDuration(mContext, bean.getMsg(), FIVE_SECONDS);
                    // Reloads from page 1 after any parsed reply so the row shows the status the
                    // server now holds.
                    refreshLayout.autoRefresh();
                }
            }
        });
    }

    /**
     * Pins one job for the package chosen in the popup; dayType must already be set, which onClick
     * does before calling this.
     */
    private void topJobById(final int position) {
        Map<String, String> map = new ArrayMap<>();
        map.put("ids", dataList.get(position).getId());
        // Reads the field at send time, so the value comes from the option just tapped.
        map.put("dayType", dayType);
        OkhttpUtil.okHttpPost("https://www.api.example/web/front/job/top", map, new CallBackUtil() {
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
                ToastUtil.showWithDuration(mContext, "操作失败！", FIVE_SECONDS);
            }

            @Override
            public void onResponse(Object response) {
                if (response instanceof BaseBean) {
                    BaseBean bean = (BaseBean) response;
                    ToastUtil.showWithDuration(mContext, bean.getMsg(), FIVE_SECONDS);
                }
            }
        });
    }

    @Override
    public void onItemDelete(View view, int pos) {
        // Asks for confirmation first; deletion only happens from the dialog's sure button.
        showDeleteJobDialog(pos);
    }

    @Override
    public void onItemEdit(View view, int position) {
        Intent intent = new Intent();
        intent.setClass(JobsManagementActivity.this, PublishJobActivity.class);
        // Passes the whole job as a JSON string under "JOB_INFO"; request code 1 leads back to
        // onActivityResult, which reloads on RESULT_OK.
        intent.putExtra("JOB_INFO", JSON.toJSONString(dataList.get(position)));
        startActivityForResult(intent, 1);
    }

    @Override
    public void onItemRefresh(View view, final int position) {
        // Both the confirm callback and the no-show callback send the refresh, so users who turned
        // off the tip still get the request; cancel does nothing.
        CommonPayTipsDialogUtil.getInstance(this).showDialog(1, new CommonPayTipsDialogUtil.DialogClickListener() {
            @Override
            public void onComfirmClick() {
                refreshJobById(position);
            }

            @Override
            public void onNoShowDialogOp() {
                refreshJobById(position);
            }

            @Override
            public void onCancelClick() {

            }
        });

    }

    /**
     * 职位置顶
     */
    @Override
    public void onItemPlacement(View view, int position) {
        // Saved in a field because the popup's clicks arrive later in onClick, which has no
        // position of its own.
        mSelectPos = position;
        showPopupWindow(view);
    }

    @Override
    public void onItemStatus(View view, int position) {
        // Sends the toggle at once, with no confirmation dialog.
        updateJobStatus(position);
    }

    /**
     * Requests the page in currentPage and either replaces or appends to dataList according to
     * loadingType, finishing the matching refresh or load-more state.
     */
    private void getJobsOfCompanyList() {
        Map<String, String> map = new ArrayMap<>();
        map.put("current", String.valueOf(currentPage));
        map.put("customerId", ConstantUtils.UID);
        // Fixed list type sent to the server for this screen, together with the customer id.
        map.put("type", "5");
        OkhttpUtil.okHttpPost("https://www.api.example/web/front/job/list", map, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                IndexJobListBean indexJobListBean = null;
                try {
                    // If reading the body throws, null is returned and onResponse falls into its
                    // else branch, which routes to onFailure.
                    indexJobListBean = JSON.parseObject(response.body().string(), IndexJobListBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return indexJobListBean;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                    // Ends the refresh as failed; the list keeps whatever it showed before.
                    refreshLayout.finishRefresh(false);
                } else {
                    // Undoes the increment made by the load-more handler so the page is requested
                    // again next time.
                    currentPage--;
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onResponse(Object response) {
                if (response instanceof IndexJobListBean) {
                    IndexJobListBean bean = (IndexJobListBean) response;
                    // A reply without obj is handled like a transport failure, so the page
                    // rollback and finish calls still run.
                    if (bean == null || bean.getObj() == null) {
                        onFailure(null, null);
                        return;
                    }
                    maxPage = bean.getObj().getPages();
                    // Takes the page index from the server, so a later load-more continues from
                    // what was actually returned.
                    currentPage = bean.getObj().getCurrent();
                    size = bean.getObj().getSize();
                    if (bean.isSuccess()) {
                        if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                            // Cleared only on a successful refresh, so a failed refresh keeps the
                            // old rows.
                            dataList.clear();
                            refreshLayout.finishRefresh();
                            // Example: with size 10 and 7 records this is the last page, so
                            // further pull-up is disabled until the next refresh.
                            if (bean.getObj().getRecords().size() < size)
                                refreshLayout.finishRefreshWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                            if (bean.getObj().getRecords().size() < size)
                                refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                    for (JobBean job : bean.getObj().getRecords()) {
                        dataList.add(job);
                    }
                    // Hands the same list instance to the adapter after each load so rows match
                    // dataList positions.
                    jobsManagementListAdapter.setData(dataList);
                } else {
                    onFailure(null, null);
                }
            }
        });
    }

    /**
     * Builds the confirmation text, colours the job title and the sure and cancel words, and on
     * sure deletes the job at this position.
     */
    private void showDeleteJobDialog(int position) {
        String tips;
        String title = "";
        JobBean bean = dataList.get(position);
        // The job name comes from positionInput when it is set, otherwise from the second-level
        // classification title, otherwise it is empty.
        if (StringUtils.isEmpty(bean.getPositionInput())) {
            if(bean.getClassifyTwo() != null){
                tips = getString(R.string.delete_job_tips, bean.getClassifyTwo().getTitle());
                title = bean.getClassifyTwo().getTitle();
            }else {
                tips = getString(R.string.delete_job_tips, "");
            }
        } else {
            tips = getString(R.string.delete_job_tips, bean.getPositionInput());
            title = bean.getPositionInput();
        }
        // With an empty title, indexOf returns 0 and the end is 0 too, so the title span covers no
        // characters.
        int startTitle = tips.indexOf(title);
        int endTitle = title.length() + startTitle;
        // lastIndexOf picks the last occurrence of the sure word in the tips text; the text must
        // contain it, and the cancel word, for these spans to be placed.
        int startSure = tips.lastIndexOf(getString(R.string.sure));
        int endSure = getString(R.string.sure).length() + startSure;
        int startCancel = tips.lastIndexOf(getString(R.string.cancel));
        int endCancel = getString(R.string.cancel).length() + startCancel;
        SpannableString sp = new SpannableString(tips);
        // Three separate span objects are needed because one span instance can cover only a single
        // range in a SpannableString.
        ForegroundColorSpan titleSpan = new ForegroundColorSpan(Color.parseColor("#ffff4444"));
        ForegroundColorSpan sureSpan = new ForegroundColorSpan(Color.parseColor("#ffff4444"));
        ForegroundColorSpan cancelSpan = new ForegroundColorSpan(Color.parseColor("#ffff4444"));
        sp.setSpan(titleSpan, startTitle, endTitle, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(sureSpan, startSure, endSure, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(cancelSpan, startCancel, endCancel, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        CustomDialog mDialog = new CustomDialog(this);
        // The title is formatted with the app name; cancel simply closes the dialog.
        mDialog.title(getString(R.string.pay_vip_package_dialog_title, getString(R.string.app_name)))
                .message(sp)
                .cancelText(getString(R.string.cancel))
                .sureText(getString(R.string.sure))
                .setSureOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteJobById(position);
                    }
                })
                .setCancelOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .build().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen that finishes with RESULT_OK triggers a reload from page 1, whatever
        // the request code.
        if (resultCode == RESULT_OK) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Index of the job chosen for pinning; set by onItemPlacement and read by onClick when an
     * option is tapped.
     */
    private int mSelectPos;

    private void showPopupWindow(View view) {
        // Inflated fresh on every call, so the button fields below always point to the newest
        // popup's views.
        View popView = LayoutInflater.from(this).inflate(R.layout.popup_jobs_placement_layout, null);
        poppup_jobs_placement_close = popView.findViewById(R.id.poppup_jobs_placement_close);
        poppup_jobs_placement_close.setOnClickListener(this);
        TextView pop_title = popView.findViewById(R.id.pop_title);
        pop_title.setText(getString(R.string.main_company_center_job_placement));
        TextView to_recharge = popView.findViewById(R.id.to_recharge);
        // Opens the points screen so the user can top up before pinning.
        to_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(JobsManagementActivity.this, MyIntegralActivity.class);
                startActivity(intent);
            }
        });
        btn_placement_one_day = popView.findViewById(R.id.btn_placement_one_day);
        btn_placement_three_day = popView.findViewById(R.id.btn_placement_three_day);
        btn_placement_seven_day = popView.findViewById(R.id.btn_placement_seven_day);
        rl_placement_one_day = popView.findViewById(R.id.rl_placement_one_day);
        rl_placement_three_day = popView.findViewById(R.id.rl_placement_three_day);
        rl_placement_seven_day = popView.findViewById(R.id.rl_placement_seven_day);
        TextView tv_day_first_type = popView.findViewById(R.id.tv_day_first_type);
        TextView tv_integral_first_type = popView.findViewById(R.id.tv_integral_first_type);
        TextView tv_day_second_type = popView.findViewById(R.id.tv_day_second_type);
        TextView tv_integral_second_type = popView.findViewById(R.id.tv_integral_second_type);
        TextView tv_day_third_type = popView.findViewById(R.id.tv_day_third_type);
        TextView tv_integral_third_type = popView.findViewById(R.id.tv_integral_third_type);
        // All six option views and the close view share this activity's onClick, which tells them
        // apart by view id.
        poppup_jobs_placement_close.setOnClickListener(this);
        rl_placement_one_day.setOnClickListener(this);
        rl_placement_three_day.setOnClickListener(this);
        rl_placement_seven_day.setOnClickListener(this);
        btn_placement_one_day.setOnClickListener(this);
        btn_placement_three_day.setOnClickListener(this);
        btn_placement_seven_day.setOnClickListener(this);
        // Without a loaded package the day and point texts keep the layout's own values; when set,
        // obj is assumed non-null.
        if (mPackageBean != null) {
            tv_day_first_type.setText(getString(R.string.personal_center_top_resume_day, mPackageBean.getObj().getDayOne()));
            tv_day_second_type.setText(getString(R.string.personal_center_top_resume_day, mPackageBean.getObj().getDayTwo()));
            tv_day_third_type.setText(getString(R.string.personal_center_top_resume_day, mPackageBean.getObj().getDayThree()));
            tv_integral_first_type.setText(getString(R.string.personal_center_top_resume_integral, mPackageBean.getObj().getIntegralOne()));
            tv_integral_second_type.setText(getString(R.string.personal_center_top_resume_integral, mPackageBean.getObj().getIntegralTwo()));
            tv_integral_third_type.setText(getString(R.string.personal_center_top_resume_integral, mPackageBean.getObj().getIntegralThree()));
        }
        // Full-screen and focusable, so the popup takes touches and back presses until dismissed.
        mPopWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                true);
        mPopWindow.setContentView(popView);
        mPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Each pair of row and button ids does the same thing, so tapping either the row or its
        // button picks the option.
        switch (v.getId()) {
            case R.id.poppup_jobs_placement_close:
                mPopWindow.dismiss();
                break;
            case R.id.rl_placement_one_day:
            case R.id.btn_placement_one_day:
                // dayType is set before topJobById because that method reads the field when
                // building the request.
                dayType = "1";
                // Highlights the chosen button and clears the other two, although the popup is
                // dismissed right after.
                btn_placement_one_day.setBackground(getResources().getDrawable(R.drawable.job_placement_button_background));
                btn_placement_three_day.setBackground(getResources().getDrawable(R.drawable.job_placement_button_unselected_background));
                btn_placement_seven_day.setBackground(getResources().getDrawable(R.drawable.job_placement_button_unselected_background));
                // Sends the pin request at once; there is no separate confirm step after choosing
                // an option.
                topJobById(mSelectPos);
                mPopWindow.dismiss();
                break;
            case R.id.rl_placement_three_day:
            case R.id.btn_placement_three_day:
                dayType = "2";
                btn_placement_one_day.setBackground(getResources().getDrawable(R.drawable.job_placement_button_unselected_background));
                btn_placement_three_day.setBackground(getResources().getDrawable(R.drawable.job_placement_button_background));
                btn_placement_seven_day.setBackground(getResources().getDrawable(R.drawable.job_placement_button_unselected_background));
                topJobById(mSelectPos);
                mPopWindow.dismiss();
                break;
            case R.id.rl_placement_seven_day:
            case R.id.btn_placement_seven_day:
                dayType = "3";
                btn_placement_one_day.setBackground(getResources().getDrawable(R.drawable.job_placement_button_unselected_background));
                btn_placement_three_day.setBackground(getResources().getDrawable(R.drawable.job_placement_button_unselected_background));
                btn_placement_seven_day.setBackground(getResources().getDrawable(R.drawable.job_placement_button_background));
                topJobById(mSelectPos);
                mPopWindow.dismiss();
                break;
        }
    }

    /**
     * Loads the top package of the given type; only a reply that parses and reports success
     * replaces mPackageBean, so failures leave the previous value, null at start.
     */
    public void getIntegralPackage(int mType) {
        OkhttpUtil.okHttpPost("https://www.api.example/web/front/topPackage/get/" + mType, new CallBackUtil() {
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
            public void onResponse(Object response) {
                // A null parse result fails the instanceof check, so unreadable bodies are ignored
                // as well.
                if (response instanceof TopResumePackageBean && ((TopResumePackageBean) response).isSuccess()) {
                    mPackageBean = (TopResumePackageBean) response;

                }
            }

            @Override
            public void onFailure(Call call, Exception e) {

            }
        });
    }

}
