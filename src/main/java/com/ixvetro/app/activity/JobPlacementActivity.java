/*
 * Shows the company's own job postings as a paged, multi-select list and lets the user buy a
 * pinned placement for the checked jobs. Pull-down refresh and pull-up load-more both call
 * getJobsOfCompanyList. That method uses currentPage and loadingType to decide whether rows are
 * replaced or appended and which indicator to stop. Selection is kept in three places at once:
 * stateCheckedMap, the ListView's checked items and mCheckedData, and selectAll,
 * updateCheckBoxStatus and initData keep them in step. The confirm button joins the checked ids
 * and opens a popup, and picking a duration there sets dayType and posts topJobs, which closes the
 * activity on success. Package prices requested in initView fill the popup labels once they have
 * arrived.
 */
package com.ixvetro.app.activity;

import android.content.Intent;
import android.util.ArrayMap;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.ixvetro.app.impl.ActionBarClickListener;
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

/**
 * Serves as the action-bar listener, where left closes and right toggles select-all, and as the
 * single click handler for the confirm button and every control in the popup.
 */
public class JobPlacementActivity extends BaseActivity implements ActionBarClickListener, View.OnClickListener {

    private SmartRefreshLayout refreshLayout;
    private ListView job_placement_list;
    private Button btn_job_placement_sure;
    private JobPlacementListAdapter jobPlacementListAdapter;
    /**
     * Rows in the order the server returned them; an index here equals the ListView position,
     * which is why positions key stateCheckedMap and dataList.get(position).
     */
    private List<JobBean> dataList = new ArrayList<>();
    /**
     * Jobs the user has picked, in the order they were picked; their ids become the ids parameter
     * of the purchase request.
     */
    private List<JobBean> mCheckedData = new ArrayList<>();
    /**
     * Checked state per row position, handed to the adapter together with dataList so it can draw
     * each checkbox.
     */
    private SparseBooleanArray stateCheckedMap = new SparseBooleanArray();
    /**
     * True means the next right-button tap checks every loaded row; false means it clears them
     * all.
     */
    private boolean isSelectedAll = true;
    /**
     * Overwritten from each successful response; load-more only sends a request while currentPage
     * < maxPage, so with pages 3 and current 3 nothing is requested.
     */
    private int currentPage = 1;
    private int maxPage = 1;
    /**
     * Replaced by the server's page size and compared with the record count to detect a short,
     * final page.
     */
    private int size = 10; //每页最多显示个数
    private int loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE; //加载类型 1为刷新  2为加载
    private LinearLayout poppup_jobs_placement_close;
    private PopupWindow mPopWindow;
    /**
     * Sent as-is as the dayType parameter; each duration click overwrites it just before topJobs
     * runs.
     */
    private String dayType = "1"; //1置顶1天  2置顶3天  3置顶7天
    /**
     * Built with a trailing comma, so picking jobs 12 and 15 gives "12,15,".
     */
    private String ids = ""; //购买职位id，逗号分隔
    private RelativeLayout rl_placement_one_day;
    private RelativeLayout rl_placement_three_day;
    private RelativeLayout rl_placement_seven_day;
    private Button btn_placement_one_day;
    private Button btn_placement_three_day;
    private Button btn_placement_seven_day;


    /**
     * Stays null until getIntegralPackage succeeds; until then the popup keeps its layout's
     * default labels.
     */
    private TopResumePackageBean mPackageBean; //套餐

    /**
     * Passed to ToastUtil.showWithDuration for both the success and failure messages of the
     * purchase.
     */
    private final static int FIVE_SECONDS = 5000; //5秒显示

    @Override
    public int getLayoutId() {
        return R.layout.activity_job_placement;
    }

    @Override
    public void initView() {
        setMyActionBar(getString(R.string.main_company_center_job_placement), R.drawable.arrows_left, "", 0, getString(R.string.job_placement_all_selected), JobPlacementActivity.this);
        // The package result is read only when the popup is built, so it only has to arrive before
        // the user taps confirm.
        getIntegralPackage(1);
        refreshLayout = findViewById(R.id.refreshLayout);
        job_placement_list = findViewById(R.id.job_placement_list);
        // Multiple choice mode lets setItemChecked track several rows at once, mirroring
        // stateCheckedMap.
        job_placement_list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        //region 购买 置顶按钮
        btn_job_placement_sure = (Button) findViewById(R.id.btn_job_placement_sure);
        //endregion

        jobPlacementListAdapter = new JobPlacementListAdapter(JobPlacementActivity.this);
        job_placement_list.setAdapter(jobPlacementListAdapter);
        job_placement_list.setDividerHeight(0);

    }

    @Override
    protected void setListener() {
        super.setListener();
        // A tap anywhere on a row toggles that row's checkbox instead of opening the job.
        job_placement_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                updateCheckBoxStatus(view, position);
            }
        });
        // The confirm button goes through the shared onClick switch, like the popup controls.
        btn_job_placement_sure.setOnClickListener(this);
    }

    @Override
    public void initLoad() {
        //自动刷新
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
            refreshLayout.setEnableAutoLoadMore(true);//开启是否在惯性滑动到底部时自动加载更多
            refreshLayout.setEnableLoadMoreWhenContentNotFull(true);//内容不满一页时是否可以上拉加载更多
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                    // Posting with zero delay runs the reload on a later pass of the main loop
                    // rather than inside the library callback.
                    refreshlayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The refresh type makes the response clear dataList, and page 1
                            // restarts paging from the top.
                            loadingType = ConstantUtils.PULLDOWN_REFRESH_TYPE;
                            currentPage = 1;
                            getJobsOfCompanyList();
                        }
                    }, 0);
                }
            });
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull final RefreshLayout refreshlayout) {
                    refreshlayout.getLayout().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Set before the page check so that onFailure and onResponse treat
                            // this call as a load-more.
                            loadingType = ConstantUtils.PULLUP_LOADMORE_TYPE;
                            // Past the last page known from the server, no request is sent and
                            // the load-more ends with no more data.
                            if (currentPage < maxPage) {
                                // 有下一页 继续加载下一页
                                currentPage++;
                                getJobsOfCompanyList();
                            } else {
                                refreshlayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }, 0);
                }
            });
        }
    }

    /**
     * 左事件：关闭Activity
     */
    @Override
    public void onLeftClick() {
        finish();
    }


    /**
     * 右事件 ：全选/取消
     */
    @Override
    public void onRightClick() {
        // Each tap flips between checking every loaded row and clearing all selections.
        selectAll();
    }

    /**
     * 初始化
     */
    private void initData() {
        // Clears every selection and resets the toggle so the next right-button tap selects all
        // again.
        setStateCheckedMap(false);
        mCheckedData.clear();
        isSelectedAll = true;
    }

    /**
     * 全选
     */
    private void selectAll() {
        // Cleared first so that select-all does not add jobs a second time if they were already
        // picked one by one.
        mCheckedData.clear();
        if (isSelectedAll) {
            setStateCheckedMap(true);
            isSelectedAll = false;
            // Copies every loaded job, so after select-all mCheckedData has the same order as
            // dataList.
            mCheckedData.addAll(dataList);
        } else {
            setStateCheckedMap(false);
            isSelectedAll = true;
        }
        // Redraws the rows so their checkboxes match the updated map.
        jobPlacementListAdapter.notifyDataSetChanged();
    }

    /**
     * set all the select bool
     *
     * @param state
     */
    private void setStateCheckedMap(boolean state) {
        // Walks only the rows loaded so far, setting both the adapter's map and the ListView's own
        // checked state.
        for (int i = 0; i < dataList.size(); i++) {
            stateCheckedMap.put(i, state);
            job_placement_list.setItemChecked(i, state);
        }
    }

    /**
     * 更新复选框的状态
     *
     * @param view     item view
     * @param position item position
     */
    private void updateCheckBoxStatus(View view, int position) {
        // Relies on the row view's tag being the adapter's ViewHolder; the toggled checkbox then
        // drives the ListView, the map and the picked list.
        JobPlacementListAdapter.ViewHolder holder = (JobPlacementListAdapter.ViewHolder) view.getTag();
        holder.item_checkBox.toggle();
        job_placement_list.setItemChecked(position, holder.item_checkBox.isChecked());
        stateCheckedMap.put(position, holder.item_checkBox.isChecked());
        if (holder.item_checkBox.isChecked()) {
            // The row's job is added or removed here, so mCheckedData follows the user's click
            // order.
            mCheckedData.add(dataList.get(position));
        } else {
            mCheckedData.remove(dataList.get(position));
        }
        jobPlacementListAdapter.notifyDataSetChanged();
    }

    /**
     * 显示面板
     */
    private void showPopupWindow(View view) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_jobs_placement_layout, null);
        //region 关闭
        poppup_jobs_placement_close = (LinearLayout) contentView.findViewById(R.id.poppup_jobs_placement_close);
        // Only controls in this popup carry the close and duration ids, so mPopWindow is already
        // set whenever onClick handles them.
        poppup_jobs_placement_close.setOnClickListener(this);
        //endregion

        //region 标题
        TextView pop_title = (TextView) contentView.findViewById(R.id.pop_title);
        pop_title.setText(getString(R.string.main_company_center_job_placement));
        //endregion

        //region 充值按钮
        TextView to_recharge = (TextView) contentView.findViewById(R.id.to_recharge);
        // Opens the points page on top; the popup stays open behind it.
        to_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(JobPlacementActivity.this, MyIntegralActivity.class);
                startActivity(intent);
            }
        });
        //endregion

        //region 置顶套餐1、2、3 按钮
        btn_placement_one_day = (Button) contentView.findViewById(R.id.btn_placement_one_day);
        btn_placement_three_day = (Button) contentView.findViewById(R.id.btn_placement_three_day);
        btn_placement_seven_day = (Button) contentView.findViewById(R.id.btn_placement_seven_day);

        rl_placement_one_day = (RelativeLayout) contentView.findViewById(R.id.rl_placement_one_day);
        rl_placement_three_day = (RelativeLayout) contentView.findViewById(R.id.rl_placement_three_day);
        rl_placement_seven_day = (RelativeLayout) contentView.findViewById(R.id.rl_placement_seven_day);

        TextView tv_day_first_type = (TextView) contentView.findViewById(R.id.tv_day_first_type);
        TextView tv_integral_first_type = (TextView) contentView.findViewById(R.id.tv_integral_first_type);
        TextView tv_day_second_type = (TextView) contentView.findViewById(R.id.tv_day_second_type);
        TextView tv_integral_second_type = (TextView) contentView.findViewById(R.id.tv_integral_second_type);
        TextView tv_day_third_type = (TextView) contentView.findViewById(R.id.tv_day_third_type);
        TextView tv_integral_third_type = (TextView) contentView.findViewById(R.id.tv_integral_third_type);

        poppup_jobs_placement_close.setOnClickListener(this);
        rl_placement_one_day.setOnClickListener(this);
        rl_placement_three_day.setOnClickListener(this);
        rl_placement_seven_day.setOnClickListener(this);
        btn_placement_one_day.setOnClickListener(this);
        btn_placement_three_day.setOnClickListener(this);
        btn_placement_seven_day.setOnClickListener(this);

        // Labels are filled only when the package request succeeded; otherwise the layout text is
        // shown.
        if (null != mPackageBean) {
            tv_day_first_type.setText(getString(R.string.personal_center_top_resume_day, mPackageBean.getObj().getDayOne()));
            tv_day_second_type.setText(getString(R.string.personal_center_top_resume_day, mPackageBean.getObj().getDayTwo()));
            tv_day_third_type.setText(getString(R.string.personal_center_top_resume_day, mPackageBean.getObj().getDayThree()));

            tv_integral_first_type.setText(getString(R.string.personal_center_top_resume_integral, mPackageBean.getObj().getIntegralOne()));
            tv_integral_second_type.setText(getString(R.string.personal_center_top_resume_integral, mPackageBean.getObj().getIntegralTwo()));
            tv_integral_third_type.setText(getString(R.string.personal_center_top_resume_integral, mPackageBean.getObj().getIntegralThree()));
        }
        //endregion

        // 创建PopupWindow对象
        mPopWindow = new PopupWindow(contentView, -1, -1, true); //充满全屏
        mPopWindow.setContentView(contentView);
        // 显示PopupWindow
        mPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View view) {
        // Each duration has two clickable views, its row and its button, and both share one case.
        switch (view.getId()) {
            case R.id.btn_job_placement_sure: {
                // With nothing picked, a toast is shown and the popup is not opened.
                if (0 == mCheckedData.size()) {
                    ToastUtil.showShort(mContext, "请至少选中一项！");
                    return;
                }
                // Joins every picked id followed by a comma into the request value stored in ids.
                StringBuilder sb = new StringBuilder();
                for (JobBean jobBean : mCheckedData) {
                    sb.append(jobBean.getId() + ",");
                }
                ids = sb.toString();
                // The popup fills the screen and is centred over the window of the tapped button.
                showPopupWindow(view);
                break;
            }
            case R.id.poppup_jobs_placement_close: {
                mPopWindow.dismiss();
                break;
            }
            case R.id.rl_placement_one_day:
            case R.id.btn_placement_one_day: { //置顶1天
                // Highlights the chosen button, sends the purchase at once and dismisses the popup
                // without waiting for the server's answer.
                dayType = "1";
                btn_placement_one_day.setBackground(getResources().getDrawable(R.drawable.job_placement_button_background));
                btn_placement_three_day.setBackground(getResources().getDrawable(R.drawable.job_placement_button_unselected_background));
                btn_placement_seven_day.setBackground(getResources().getDrawable(R.drawable.job_placement_button_unselected_background));
                // topJobs reads dayType and ids at call time, so both must be set before this
                // call.
                topJobs();
                mPopWindow.dismiss();
                break;
            }
            case R.id.rl_placement_three_day:
            case R.id.btn_placement_three_day: { //置顶3天
                dayType = "2";
                btn_placement_one_day.setBackground(getResources().getDrawable(R.drawable.job_placement_button_unselected_background));
                btn_placement_three_day.setBackground(getResources().getDrawable(R.drawable.job_placement_button_background));
                btn_placement_seven_day.setBackground(getResources().getDrawable(R.drawable.job_placement_button_unselected_background));
                topJobs();
                mPopWindow.dismiss();
                break;
            }
            case R.id.rl_placement_seven_day:
            case R.id.btn_placement_seven_day: //置顶7天
            {
                dayType = "3";
                btn_placement_one_day.setBackground(getResources().getDrawable(R.drawable.job_placement_button_unselected_background));
                btn_placement_three_day.setBackground(getResources().getDrawable(R.drawable.job_placement_button_unselected_background));
                btn_placement_seven_day.setBackground(getResources().getDrawable(R.drawable.job_placement_button_background));
                topJobs();
                mPopWindow.dismiss();
                break;
            }
        }
    }


    //region 获取企业的招聘信息列表
    private void getJobsOfCompanyList() {

        Map<String, String> params = new ArrayMap<>();
        // Requests the current page for the logged-in customer held in ConstantUtils.UID, with
        // type fixed to "4".
        params.put("current", String.valueOf(currentPage));
        params.put("customerId", ConstantUtils.UID);
        params.put("type", "4");
        OkhttpUtil.okHttpPost("https://www.jobportal.example/web/front/job/list", params, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                try {
                    // On a read error null is returned, which fails the instanceof check in
                    // onResponse and leads to onFailure.
                    String json = response.body().string();
                    return JSON.parseObject(json, IndexJobListBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                // loadingType tells which indicator is running, so only that one is stopped,
                // marked as failed; a failed load-more gives its page back.
                if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                    refreshLayout.finishRefresh(false);
                } else {
                    currentPage--;
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onResponse(Object response) {

                // Anything that is not a job list bean is handled as a failure, which stops the
                // running indicator.
                if (response instanceof IndexJobListBean) {
                    IndexJobListBean tempData = (IndexJobListBean) response;
                    if (tempData.isSuccess()) {
                        // Paging values are overwritten from every successful response, so the next
                        // load-more uses the server's current page, not the local count.
                        maxPage = tempData.getObj().getPages();
                        currentPage = tempData.getObj().getCurrent();
                        size = tempData.getObj().getSize();
                        // A refresh clears the old rows; a short page, such as 7 records when size
                        // is 10, also marks that there is no more data.
                        if (loadingType == ConstantUtils.PULLDOWN_REFRESH_TYPE) {
                            dataList.clear();
                            refreshLayout.finishRefresh();
                            if (tempData.getObj().getRecords().size() < size) {
                                refreshLayout.finishRefreshWithNoMoreData();
                            }
                        } else {
                            // A load-more keeps the existing rows and stops its indicator, with
                            // the same short-page check.
                            refreshLayout.finishLoadMore();
                            if (tempData.getObj().getRecords().size() < size) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    } else {
                        // An unsuccessful result goes through the failure path, so a load-more
                        // also gives its page back.
                        onFailure(null, null);
                        return;
                    }

                    // New records are appended after the old rows, or after the cleared list on a
                    // refresh.
                    for (JobBean data : tempData.getObj().getRecords()) {
                        dataList.add(data);
                    }

                    // After every load all rows are unchecked in stateCheckedMap and in the
                    // ListView, including rows that were already shown, and no job stays picked.
                    initData();
                    // Passes the list and the reset map to the adapter, which redraws the rows.
                    jobPlacementListAdapter.setData(dataList, stateCheckedMap);
                } else {
                    onFailure(null, null);
                }
            }

        });
    }
    //endregion

    //region 购买置顶职位
    private void topJobs() {
        Map<String, String> params = new ArrayMap<>();
        // The id string is sent as built, trailing comma included.
        params.put("ids", ids);
        params.put("dayType", dayType);
        OkhttpUtil.okHttpPost("https://www.jobportal.example/web/front/job/top", params, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                try {
                    String json = response.body().string();
                    // Parsed as BaseBean, which carries only the success flag and the message
                    // shown to the user.
                    return JSON.parseObject(json, BaseBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(Object response) {

                if (response instanceof BaseBean) {
                    BaseBean tempData = (BaseBean) response;
                    // Success shows the server message for five seconds and closes this screen;
                    // failure shows the message and keeps the list.
                    if (tempData.isSuccess()) {
                        ToastUtil.showWithDuration(mContext, tempData.getMsg(), FIVE_SECONDS);
                        finish();
                    } else {
                        ToastUtil.showWithDuration(mContext, tempData.getMsg(), FIVE_SECONDS);
                    }
                }

            }
        });
    }
    //endregion

    //region 置顶职位套餐
    public void getIntegralPackage(int type) {
        // The package type is appended to the path; initView asks for type 1.
        OkhttpUtil.okHttpPost("https://www.jobportal.example/web/front/topPackage/get/" + type, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                try {
                    String json = response.body().string();
                    return JSON.parseObject(json, TopResumePackageBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            // On failure mPackageBean stays null and the popup keeps its default labels.
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(Object response) {
                // Only a successful response replaces mPackageBean, so a failed later call keeps
                // any earlier package.
                if (response instanceof TopResumePackageBean && ((TopResumePackageBean) response).isSuccess()) {
                    //获取套餐
                    mPackageBean = (TopResumePackageBean) response;
                }
            }
        });
    }
    //endregion
}
