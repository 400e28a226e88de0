/*
 * Creates or edits a single work-experience entry of a resume. initView reads the ID and RESUME_ID
 * intent extras and, when the id is not blank, loads that entry to fill the text fields and the
 * startTime and endTime strings. Two bottom-sheet month pickers, opened from the start and end
 * rows, can overwrite those strings. The action bar's right button runs saveWork, which checks
 * that every field is filled and then posts them all to saveOrUpdateWork. On success it sends an
 * EventBus message and closes the screen.
 */
package com.ixvetro.app.activity;

import android.app.Dialog;
import android.util.ArrayMap;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ixvetro.app.R;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.base.BaseBean;
import com.ixvetro.app.bean.MessageWrap;
import com.ixvetro.app.bean.WorkBean;
import com.ixvetro.app.bean.WorkExperienceBean;
import com.ixvetro.app.impl.ActionBarClickListener;
import com.ixvetro.app.util.StringUtils;
import com.ixvetro.app.util.ToastUtil;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;
import com.xuexiang.xutil.data.DateUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class WorkExperienceActivity extends BaseActivity implements ActionBarClickListener, View.OnClickListener {

    private TimePickerView pvStartTime;
    private TimePickerView pvEndTime;

    private LinearLayout ll_start_time, ll_end_time;
    private TextView tv_start_time, tv_end_time;

    private EditText et_work_item_company_name, et_work_item_company_job, et_work_item_company_job_content;

    /**
     * Stays null when no ID extra was passed; saveWork still sends it, so one save call serves
     * both new and existing entries.
     */
    private String id;
    private String resumeId;

    /**
     * Dates as "yyyy-MM-dd" strings; each stays null until loaded or picked, and saveWork refuses
     * to save while either is empty.
     */
    private String startTime;
    private String endTime;

    /**
     * Intent extra keys that callers use to pass the entry id and its owning resume id.
     */
    public static final String ID = "ID";
    public static final String RESUME_ID = "RESUME_ID";

    private WorkBean mWorkBean;


    @Override
    public int getLayoutId() {
        return R.layout.activity_work_experience;
    }

    @Override
    public void initView() {
        setMyActionBar(getResources().getString(R.string.work_experience), R.drawable.arrows_left, "", 0, "保存", this);
        if (getIntent() != null) {
            id = getIntent().getStringExtra(ID);
            resumeId = getIntent().getStringExtra(RESUME_ID);
        }
        // A blank or whitespace-only id means a new entry, so nothing is fetched and the form
        // starts empty.
        if (!StringUtils.isTrimEmpty(id)) {
            getWorkItemInfo();
        }
        ll_start_time = findViewById(R.id.ll_start_time);
        ll_end_time = findViewById(R.id.ll_end_time);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        et_work_item_company_name = findViewById(R.id.et_work_item_company_name);
        et_work_item_company_job = findViewById(R.id.et_work_item_company_job);
        et_work_item_company_job_content = findViewById(R.id.et_work_item_company_job_content);
        initStartTimePicker();
        initEndTimePicker();
    }

    @Override
    public void initLoad() {

    }

    /**
     * The response callback writes into the views bound later in initView, so it relies on running
     * after initView has finished.
     */
    private void getWorkItemInfo() {
        Map<String, String> params = new ArrayMap<>();
        params.put("id", id);
        // Only the entry id is sent; the response's obj supplies the company, dates, job and
        // content.
        OkhttpUtil.okHttpPost("https://www.jobsite.example/web/front/resume/work/getResumeWork", params, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                WorkExperienceBean workExperienceBean = null;
                try {
                    workExperienceBean = JSON.parseObject(response.body().string(), WorkExperienceBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return workExperienceBean;
            }

            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(Object response) {
                if (response instanceof WorkExperienceBean) {
                    WorkExperienceBean resultBean = (WorkExperienceBean) response;
                    if (resultBean.isSuccess()) {
                        mWorkBean = resultBean.getObj();
                        et_work_item_company_name.setText(mWorkBean.getCompanyName());
                        // Loaded millis are turned into the same "yyyy-MM-dd" form that formatDate
                        // produces, so saveWork sends dates in a single format whichever way they
                        // were set.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String startTime = DateUtils.millis2String(resultBean.getObj().getStartTime(), sdf);
                        tv_start_time.setText(startTime);
                        // The qualified field name is needed because the local startTime shadows
                        // the field of the same name.
                        WorkExperienceActivity.this.startTime = startTime;
                        String endTime = DateUtils.millis2String(resultBean.getObj().getEndTime(), sdf);
                        tv_end_time.setText(endTime);
                        WorkExperienceActivity.this.endTime = endTime;
                        et_work_item_company_job.setText(resultBean.getObj().getJob());
                        et_work_item_company_job_content.setText(resultBean.getObj().getContent());
                    }
                }
            }
        });
    }


    @Override
    protected void setListener() {
        super.setListener();
        // Both rows must already be bound, because the listeners are attached to ll_start_time and
        // ll_end_time directly.
        ll_start_time.setOnClickListener(this);
        ll_end_time.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The two row ids open their own pickers, passing the clicked row as the view reported
        // back to onTimeSelect; any other id does nothing.
        switch (v.getId()) {
            case R.id.ll_start_time:
                pvStartTime.show(v);
                break;
            case R.id.ll_end_time:
                pvEndTime.show(v);
                break;
        }

    }

    @Override
    public void onLeftClick() {
        this.finish();
    }

    @Override
    public void onRightClick() {
        // The right action, labelled 保存 in initView, is the only path to saving.
        saveWork();
    }

    /**
     * The type array shows only the year and month columns. The selected Date still carries a day,
     * which formatDate includes.
     */
    private void initStartTimePicker() {//Dialog 模式下，在底部弹出
        pvStartTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tv_start_time.setText(formatDate(date));
                startTime = formatDate(date);
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        }).setType(new boolean[]{true, true, false, false, false, false}).isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                }).setItemVisibleCount(5)
                .setTitleText("开始时间")
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true).build();
        // The picker is built in dialog mode; when a dialog exists, its container is stretched to
        // full width and anchored to the bottom with no side margins.
        Dialog mDialog = pvStartTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvStartTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                // The slide animation, bottom gravity and a 0.3 background dim are applied only
                // when the dialog has a window.
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * Built the same way as the start picker, but writes to tv_end_time and endTime and uses its
     * own title.
     */
    private void initEndTimePicker() {//Dialog 模式下，在底部弹出
        pvEndTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tv_end_time.setText(formatDate(date));
                endTime = formatDate(date);
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                Log.i("pvTime", "onTimeSelectChanged");
            }
        }).setType(new boolean[]{true, true, false, false, false, false}).isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                }).setItemVisibleCount(5)
                .setTitleText("结束时间")
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true).build();
        Dialog mDialog = pvEndTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvEndTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * Returns year, month and day in "yyyy-MM-dd", matching the format used for loaded entries.
     */
    private String formatDate(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // The pattern is the same as the one in getWorkItemInfo, which keeps loaded and picked
        // dates comparable.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * 保存工作经历
     */
    private void saveWork() {
        String companyName = et_work_item_company_name.getText().toString();
        String companyJob = et_work_item_company_job.getText().toString();
        String jobContent = et_work_item_company_job_content.getText().toString();

        // The text fields are checked with trimming, so whitespace alone counts as empty; the
        // dates only get a plain emptiness check because they come from formatting rather than
        // typing.
        if (StringUtils.isTrimEmpty(companyName) || StringUtils.isTrimEmpty(companyJob)
                || StringUtils.isTrimEmpty(jobContent)
                || StringUtils.isEmpty(startTime)
                || StringUtils.isEmpty(endTime)) {
            // Any missing field stops the save before a request is made, and a single generic
            // message is shown.
            ToastUtil.showShort(mContext, getString(R.string.personal_renzheng_info_empty_tips));
            return;
        }
        Map<String, String> params = new ArrayMap<>();
        // resumeId comes from the intent as it was passed, with no check here.
        params.put("resumeId", resumeId);
        params.put("id", id);
        params.put("companyName", companyName); //公司名称
        params.put("startTime", startTime);     //入职时间
        params.put("endTime", endTime);       //离职时间
        params.put("job", companyJob);            //岗位
        params.put("content", jobContent);        //工作内容

        OkhttpUtil.okHttpPost("https://www.jobsite.example/web/front/resume/work/saveOrUpdateWork", params, new CallBackUtil() {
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

            // A transport failure is ignored: no message is shown and the screen stays open, so
            // the user can tap save again.
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(Object response) {
                if (response instanceof BaseBean) {
                    BaseBean baseBean = (BaseBean) response;
                    if (baseBean.isSuccess()) {
                        ToastUtil.showShort(mContext, "保存成功");
                        // Broadcasts the UPDATE_APPLICANT_DETAIL_UI message before closing, so any
                        // subscriber can reload the resume details.
                        EventBus.getDefault().post(MessageWrap.getInstance("UPDATE_APPLICANT_DETAIL_UI"));
                        WorkExperienceActivity.this.finish();
                    } else {
                        // On a rejected save, the server's message is shown and the form stays
                        // open for correction.
                        ToastUtil.showShort(mContext, baseBean.getMsg());
                    }
                }
            }
        });
    }


}
