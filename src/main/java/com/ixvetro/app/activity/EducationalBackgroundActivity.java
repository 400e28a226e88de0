/*
 * Lets the user fill in or edit one education entry of a resume (school, education level, major,
 * start and end month) and save it to the server. When the intent carries a non-blank ID, the
 * existing entry is fetched first and copied into the form. Two bottom-sheet pickers and the load
 * response both write the startTime and endTime fields, and the save button reads them. A save is
 * sent only when all five values are present; on success the screen broadcasts a refresh message
 * and closes.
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
import com.ixvetro.app.bean.EducationBackgroundBean;
import com.ixvetro.app.bean.MessageWrap;
import com.ixvetro.app.bean.SchoolBean;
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

public class EducationalBackgroundActivity extends BaseActivity implements ActionBarClickListener, View.OnClickListener {

    private LinearLayout ll_start_time, ll_end_time;
    private TextView tv_start_time, tv_end_time;
    private EditText et_item_school_name, et_item_school_education, et_item_school_major;
    private TimePickerView pvStartTime;
    private TimePickerView pvEndTime;
    /**
     * Holds the entry returned by the load request; the form fields are filled from it in the
     * response handler.
     */
    private SchoolBean mSchoolBean;

    /**
     * Intent extra keys: ID selects an existing entry to load and is echoed back on save,
     * RESUME_ID names the resume the entry is saved under.
     */
    public static final String ID = "ID";
    public static final String RESUME_ID = "RESUME_ID";
    private String id;
    private String resumeId;
    /**
     * Dates as yyyy-MM-dd text, null until a picker selection or a loaded entry sets them;
     * saveEducation checks these fields, not the TextViews.
     */
    private String startTime;
    private String endTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_educational_background;
    }

    @Override
    public void initView() {
        // The right-hand action-bar label acts as the save button; its clicks arrive in
        // onRightClick.
        setMyActionBar(getResources().getString(R.string.educational_background), R.drawable.arrows_left, "", 0, "保存", this);
        if (getIntent() != null) {
            id = getIntent().getStringExtra(ID);
            resumeId = getIntent().getStringExtra(RESUME_ID);
        }
        // The request goes out before the views below are looked up, so its response handler
        // depends on those fields being assigned by the time it runs.
        if (!StringUtils.isTrimEmpty(id)) {
            getSchoolItemInfo();
        }
        ll_start_time = findViewById(R.id.ll_start_time);
        ll_end_time = findViewById(R.id.ll_end_time);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        et_item_school_name = findViewById(R.id.et_item_school_name);
        et_item_school_education = findViewById(R.id.et_item_school_education);
        et_item_school_major = findViewById(R.id.et_item_school_major);

        // Both pickers must be built before a row click, because onClick calls show on them
        // without a null check.
        initStartTimePicker();
        initEndTimePicker();
    }

    @Override
    public void initLoad() {

    }

    @Override
    protected void setListener() {
        super.setListener();
        ll_start_time.setOnClickListener(this);
        ll_end_time.setOnClickListener(this);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        saveEducation();
    }

    private void saveEducation() {
        String schoolName = et_item_school_name.getText().toString();
        String schoolEducation = et_item_school_education.getText().toString();
        String schoolMajor = et_item_school_major.getText().toString();

        // The three typed fields are rejected when blank after trimming; the dates are only
        // checked for emptiness because they come from formatting, never from typing.
        if (StringUtils.isTrimEmpty(schoolName) || StringUtils.isTrimEmpty(schoolEducation)
                || StringUtils.isTrimEmpty(schoolMajor) || StringUtils.isEmpty(startTime) || StringUtils.isEmpty(endTime)) {
            ToastUtil.showShort(mContext, getString(R.string.personal_renzheng_info_empty_tips));
            return;
        }

        // Without an ID the map has no id key; with one, the same request carries the existing
        // entry's id alongside the edited values.
        Map<String, String> map = new ArrayMap<>();
        map.put("resumeId", resumeId);
        if (!StringUtils.isEmpty(id)) {
            map.put("id", id);
        }
        map.put("school", schoolName);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("education", schoolEducation);
        map.put("major", schoolMajor);

        Log.d("map", map.toString());

        OkhttpUtil.okHttpPost("https://www.jobs-portal.example/web/front/resume/school/savaOrUpdateSchool", map, new CallBackUtil() {

            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(Object obj) {
                // A null result from onParseResponse fails the instanceof test, so an unreadable
                // body shows nothing.
                if (obj instanceof BaseBean) {
                    BaseBean baseBean = (BaseBean) obj;
                    if (baseBean.isSuccess()) {
                        ToastUtil.showShort(mContext, "保存成功");
                        // Subscribers listening for this message refresh the applicant detail
                        // before this screen finishes.
                        EventBus.getDefault().post(MessageWrap.getInstance("UPDATE_APPLICANT_DETAIL_UI"));
                        finish();
                    } else {
                        ToastUtil.showShort(mContext, baseBean.getMsg());
                    }
                }
            }

            @Override
            public Object onParseResponse(Call call, Response response) {
                // Returns null when the body cannot be read, which onResponse then skips.
                BaseBean baseBean = null;
                try {
                    baseBean = JSON.parseObject(response.body().string(), BaseBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return baseBean;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_start_time:
                // Each row opens its own picker; the clicked view is passed along and handed back
                // to onTimeSelect.
                pvStartTime.show(v);
                break;
            case R.id.ll_end_time:
                pvEndTime.show(v);
                break;
        }
    }

    private void initStartTimePicker() {
        // The type array turns on only the year and month wheels, yet formatDate still writes a
        // full yyyy-MM-dd string, taking the day from the selected Date.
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
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .setItemVisibleCount(5)
                .setTitleText("出生年月")
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        // isDialog(true) asks the picker to build a dialog; when it exists, its container is
        // stretched edge to edge and pinned to the bottom, and its window gets the slide animation
        // and a 0.3 dim.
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
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    private void initEndTimePicker() {
        // Mirrors initStartTimePicker except that it writes tv_end_time and endTime and has its
        // own title; nothing here compares the two dates.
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
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .setItemVisibleCount(5)
                .setTitleText("参加工作时间")
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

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
     * Builds a new formatter on each call using the default time zone; a Date on 5 March 2020
     * becomes "2020-03-05".
     */
    private String formatDate(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(date);
    }

    /**
     * Loads the entry named by id and fills the form; only a successful EducationBackgroundBean
     * changes anything.
     */
    private void getSchoolItemInfo() {
        Map<String, String> map = new ArrayMap<>();
        map.put("id", id);
        OkhttpUtil.okHttpPost("https://www.jobs-portal.example/web/front/resume/school/getResumeSchool", map, new CallBackUtil() {

            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(Object obj) {
                if (obj instanceof EducationBackgroundBean) {
                    EducationBackgroundBean educationBackgroundBean = (EducationBackgroundBean) obj;
                    if (educationBackgroundBean.isSuccess()) {
                        mSchoolBean = educationBackgroundBean.getObj();
                        et_item_school_name.setText(mSchoolBean.getSchool());

                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

                        // Server times arrive as epoch milliseconds and are rendered with the same
                        // yyyy-MM-dd pattern formatDate uses, so a loaded entry can be saved again
                        // unchanged.
                        String startTime = DateUtils.millis2String(educationBackgroundBean.getObj().getStartTime(), formatter);
                        tv_start_time.setText(startTime);
                        // The local startTime shadows the field, so the qualified this is needed;
                        // without it the field stays null and saving would fail validation.
                        EducationalBackgroundActivity.this.startTime = startTime;

                        String endTime = DateUtils.millis2String(educationBackgroundBean.getObj().getEndTime(), formatter);
                        tv_end_time.setText(endTime);
                        EducationalBackgroundActivity.this.endTime = endTime;

                        et_item_school_education.setText(educationBackgroundBean.getObj().getEducation());
                        et_item_school_major.setText(educationBackgroundBean.getObj().getMajor());
                    }
                }
            }

            @Override
            public Object onParseResponse(Call call, Response response) {
                EducationBackgroundBean educationBackgroundBean = null;
                try {
                    educationBackgroundBean = JSON.parseObject(response.body().string(), EducationBackgroundBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return educationBackgroundBean;
            }
        });
    }
}
