/*
 * Shows one applicant's resume fetched from the server and lets the viewing account act on it.
 * initView reads the intent extras for the own-resume flag, the download-list flag and the
 * applicant id, and hides buttons to match. initLoad runs getApplicantDetail, whose response fills
 * the views, caches mApplicantDetailBean, resumeId and isDownLoad, and styles the buttons. Every
 * click handler returns until that cached response and its obj exist. The second bottom button
 * first downloads the resume behind a pay-tips dialog and, once isDownLoad is true, posts
 * setBuhege instead; successful setBuhege and sendInterview calls reload the details so the
 * buttons follow the server state.
 */
package com.ixvetro.app.activity;

import android.app.Dialog;
import android.util.ArrayMap;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.ixvetro.app.R;
import com.ixvetro.app.adapter.ResumeEducationalBackgroundListAdapter;
import com.ixvetro.app.adapter.ResumeWorkExperienceListAdapter;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.base.BaseBean;
import com.ixvetro.app.bean.ApplicantDetailBean;
import com.ixvetro.app.bean.SchoolBean;
import com.ixvetro.app.bean.WorkBean;
import com.ixvetro.app.common.CommonPayTipsDialogUtil;
import com.ixvetro.app.impl.ActionBarClickListener;
import com.ixvetro.app.impl.SingleOnclick;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.ImageLoaderUtils;
import com.ixvetro.app.util.NumberFormatUtils;
import com.ixvetro.app.util.StringUtils;
import com.ixvetro.app.util.ToastUtil;
import com.ixvetro.app.util.dialog.SelectDialog;
import com.ixvetro.app.util.im.ImChattingUtil;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;
import com.ixvetro.app.view.CustomListView;
import com.netease.nim.erma.main.model.UserInfo;
import com.xuexiang.xutil.display.ScreenUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ResumeActivity extends BaseActivity implements ActionBarClickListener{

    /**
     * Intent boolean extra key; when true, initView hides the whole bottom action layout.
     */
    public static final String FROM_MY_RESUME = "FROM_MY_RESUME";
    /**
     * Intent string extra key; its value is posted as customerId by getApplicantDetail.
     */
    public static final String CUSTOMER_ID = "CUSTOMER_ID";// 投递人id

    private Button btn_send_interview;

    private Button btn_set_buheshi;

    private ImageView iv_bottom_bg;

    private ImageView iv_top_bg;

    private TextView resume_name;

    private TextView tv_resume_job_name;

    private TextView resume_baseinfo_name;

    private TextView resume_baseinfo_phone;

    private TextView resume_baseinfo_education;

    private TextView resume_baseinfo_email;

    private TextView resume_baseinfo_location;

    private TextView resume_self_evaluation_content;

    private TextView resume_job_intention_job;

    private TextView resume_job_intention_xinzi;

    private TextView resume_job_intention_nature;

    private TextView resume_job_intention_workstatus;

    private CustomListView education_background_list;

    ResumeEducationalBackgroundListAdapter educationalBackgroundListAdapter;

    ResumeWorkExperienceListAdapter workExperienceListAdapter;

    private CustomListView work_experience_list;

    private LinearLayout resume_activity_bottom_layout;

    /**
     * Read from FROM_MY_RESUME in initView and false when the extra is absent.
     */
    private boolean isFromMyResume;

    /**
     * Dialog holding the interview-time form; showSelectTimeDialog makes a new one on each call,
     * and its sure button dismisses it after sendInterview starts.
     */
    private SelectDialog mMyDialog;

    /**
     * Time field of the most recent interview dialog; the picker writes into it and sendInterview
     * posts its text, so it must exist before either runs.
     */
    private TextView select_time;

    private TextView tv_resume_company_name;

    private LinearLayout ll_to_chat;

    /**
     * Last parsed detail response, null until the first response arrives; handlers and request
     * builders read getObj() from it, so it is stored even when obj is missing.
     */
    private ApplicantDetailBean mApplicantDetailBean;

    /**
     * Replaced by the server's school list on each load, just before the list is handed to the
     * education adapter.
     */
    List<SchoolBean> schoolBeanList = new ArrayList<>();

    /**
     * Replaced by the server's work list on each load, just before the list is handed to the work
     * adapter.
     */
    List<WorkBean> workBeanList = new ArrayList<>();

    private String customerId;// 投递人id

    /**
     * Set from the response obj id on each load; setBuhege posts it as "id".
     */
    private String resumeId;

    /**
     * Mirrors obj.isDownload() after each load and turns true when downLoadResume succeeds; it
     * picks which request btn_set_buheshi sends.
     */
    private  boolean isDownLoad;

    /**
     * Read from FROM_MY_DOWNLOAD_RESUME; when true, and FROM_MY_RESUME is not, initView hides
     * btn_set_buheshi.
     */
    private boolean isFromMyDownLoadResume = false;

    public static final String FROM_MY_DOWNLOAD_RESUME = "FROM_MY_DOWNLOAD_RESUME";

    @Override
    public int getLayoutId() {
        return R.layout.activity_resume;
    }

    /**
     * Rebuilt by initEndTimePicker every time the time field is tapped.
     */
    private TimePickerView pvEndTime;


    private String state = "";

    @Override
    public void initView() {
        this.btn_send_interview = (Button) findViewById(R.id.btn_send_interview);
        this.btn_set_buheshi = (Button) findViewById(R.id.btn_set_buheshi);

        // Back arrow only, with this activity as listener, so onLeftClick finishes the screen; the
        // bar background is then made transparent.
        setMyActionBar("", R.drawable.arrows_left_white, "", 0, "", this);
        getCustomActionBar().setActionBarBackgound(getResources().getColor(R.color.transparent));

        // Without extras, both flags stay false and customerId stays null.
        if (getIntent() != null) {
            isFromMyResume = getIntent().getBooleanExtra(FROM_MY_RESUME, false);
            customerId = getIntent().getStringExtra(CUSTOMER_ID);
            isFromMyDownLoadResume = getIntent().getBooleanExtra(FROM_MY_DOWNLOAD_RESUME,false);
        }
        resume_activity_bottom_layout = (LinearLayout) findViewById(R.id.resume_activity_bottom_layout);
        // The own-resume flag wins when both flags are set. The download-list case hides only
        // btn_set_buheshi, and getApplicantDetail makes it visible again when the resume is not
        // downloaded.
        if (isFromMyResume) {
            resume_activity_bottom_layout.setVisibility(View.GONE);
        }else if (isFromMyDownLoadResume){
            btn_set_buheshi.setVisibility(View.GONE);
        }
        this.iv_bottom_bg = (ImageView) findViewById(R.id.iv_bottom_bg);
        this.iv_top_bg = (ImageView) findViewById(R.id.iv_top_bg);
        this.resume_name = (TextView) findViewById(R.id.resume_name);
        this.tv_resume_job_name = (TextView) findViewById(R.id.tv_resume_job_name);
        this.tv_resume_company_name = (TextView) findViewById(R.id.tv_resume_company_name);
        this.resume_baseinfo_name = (TextView) findViewById(R.id.resume_baseinfo_name);
        this.resume_baseinfo_phone = (TextView) findViewById(R.id.resume_baseinfo_phone);
        this.resume_baseinfo_education = (TextView) findViewById(R.id.resume_baseinfo_education);
        this.resume_baseinfo_email = (TextView) findViewById(R.id.resume_baseinfo_email);
        this.resume_baseinfo_location = (TextView) findViewById(R.id.resume_baseinfo_location);
        this.resume_self_evaluation_content = (TextView) findViewById(R.id.resume_self_evaluation_content);
        this.resume_job_intention_job = (TextView) findViewById(R.id.resume_job_intention_job);
        this.resume_job_intention_xinzi = (TextView) findViewById(R.id.resume_job_intention_xinzi);
        this.resume_job_intention_nature = (TextView) findViewById(R.id.resume_job_intention_nature);
        this.resume_job_intention_workstatus = (TextView) findViewById(R.id.resume_job_intention_workstatus);
        this.ll_to_chat = (LinearLayout) findViewById(R.id.ll_to_chat);
        this.education_background_list = (CustomListView) findViewById(R.id.lv_educational_background_list);
        // Both adapters start empty and are filled through setList after the detail response
        // arrives.
        educationalBackgroundListAdapter = new ResumeEducationalBackgroundListAdapter(ResumeActivity.this);
        this.education_background_list.setAdapter(educationalBackgroundListAdapter);
        this.work_experience_list = (CustomListView) findViewById(R.id.lv_experiance_list);
        workExperienceListAdapter = new ResumeWorkExperienceListAdapter(ResumeActivity.this);
        this.work_experience_list.setAdapter(workExperienceListAdapter);
    }


    @Override
    public void initLoad() {
            // The only load at startup; later reloads come from successful setBuhege and
            // sendInterview calls.
            getApplicantDetail();
    }



    @Override
    protected void setListener() {
        super.setListener();
        ll_to_chat.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Before the detail response arrives, or when it had no obj, a tap does nothing.
                if (mApplicantDetailBean == null || mApplicantDetailBean.getObj() == null) {
                    return;
                }
                UserInfo userInfo = new UserInfo();
                userInfo.setCustomerId(mApplicantDetailBean.getObj().getCustomerId());
                userInfo.setName(mApplicantDetailBean.getObj().getName());
                userInfo.setPhone(mApplicantDetailBean.getObj().getPhone());
                userInfo.setAccountType(2);

                // When the cached record already allows chat, the chat opens directly. Otherwise a
                // pay-tips dialog opens, of type 6 when MainActivity.accountType is 1 and type 5
                // otherwise. Both confirm and the no-show path go to toChat, and cancel does
                // nothing.
                if(mApplicantDetailBean.getObj().isChat()){
                    ImChattingUtil.chatting(mContext,userInfo);
                }else {
                    CommonPayTipsDialogUtil.getInstance(ResumeActivity.this).showDialog(MainActivity.accountType == 1 ? 6 : 5,new CommonPayTipsDialogUtil.DialogClickListener() {
                        @Override
                        public void onComfirmClick() {
                            toChat(userInfo);
                        }

                        @Override
                        public void onCancelClick() {

                        }

                        @Override
                        public void onNoShowDialogOp() {
                            toChat(userInfo);
                        }
                    });
                }

            }
        }));
        this.btn_send_interview.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as the chat row, because the dialog's later request reads the
                // applicant's customer id from the cached obj.
                if (mApplicantDetailBean == null || mApplicantDetailBean.getObj() == null) {
                    return;
                }
                showSelectTimeDialog();
            }
        }));

        btn_set_buheshi.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mApplicantDetailBean == null || mApplicantDetailBean.getObj() == null) {
                    return;
                }
                // Example: a fresh load with isDownload false labels this button for download. A
                // tap opens dialog type 3, then downLoadResume runs; on success isDownLoad becomes
                // true, so the next tap posts setBuhege.
                if (isDownLoad) {
                    setBuhege();
                }else {
                    CommonPayTipsDialogUtil.getInstance(ResumeActivity.this).showDialog(3, new CommonPayTipsDialogUtil.DialogClickListener() {
                        @Override
                        public void onComfirmClick() {
                            downLoadResume();
                        }

                        @Override
                        public void onCancelClick() {

                        }

                        @Override
                        public void onNoShowDialogOp() {
                            downLoadResume();
                        }
                    });
                }
            }
        }));

    }


    /**
     * Asks ImChattingUtil for chat access. Only a true callback marks the cached obj as
     * chat-enabled, so the next chat tap skips the pay dialog; a false callback changes nothing.
     */
    private void toChat(final UserInfo userInfo) {
           ImChattingUtil.requestChatting(mContext, userInfo, new ImChattingUtil.requestChattingCallback() {
               @Override
               public void callback(boolean isChat) {
                   if (!isChat){
                       return;
                   }

                   mApplicantDetailBean.getObj().setChat(true);
               }
           });

    }

    /**
     * Posts the viewer's UID and the cached resume id. The obj must already be loaded, which the
     * button guard ensures.
     */
    private void downLoadResume(){
        Map<String,String> params = new ArrayMap<>();
        params.put("customerId", ConstantUtils.UID);
        params.put("resumeId",mApplicantDetailBean.getObj().getId());
        OkhttpUtil.okHttpPost("https://www.resume-service.example/web/front/resume/getResumeBycompanyId", params, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                BaseBean baseBean = null;
                try {
                    // An IOException leaves baseBean null; onResponse then fails its instanceof
                    // check and ignores the call.
                    baseBean = JSON.parseObject(response.body().string(), BaseBean.class);
                }catch (IOException e){
                    e.printStackTrace();
                }
                return baseBean;
            }

            // A network failure shows nothing and leaves isDownLoad and the button as they were.
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(Object response) {
                if (response instanceof BaseBean){
                    BaseBean baseBean = (BaseBean)response;
                    // On success the button is restyled, enabled and relabelled, and phone and
                    // email are shown unmasked from the cached obj, replacing the masked values
                    // set by getApplicantDetail. isDownLoad is set so the next tap takes the
                    // setBuhege branch.
                    if (baseBean.isSuccess()) {
                        btn_set_buheshi.setBackground(getResources().getDrawable(R.drawable.register_button_background));
                        btn_set_buheshi.setTextColor(getResources().getColor(R.color.main_red_color));
                        btn_set_buheshi.setEnabled(true);
                        btn_set_buheshi.setText("不合适");
                        resume_baseinfo_phone.setText(mApplicantDetailBean.getObj().getPhone());
                        resume_baseinfo_email.setText(mApplicantDetailBean.getObj().getEmail());

                        ToastUtil.showShort(mContext,baseBean.getMsg());
                        isDownLoad = true;
                    }else {
                        ToastUtil.showShort(mContext,baseBean.getMsg());
                    }
                }
            }
        });
    }


    @Override
    public void onLeftClick() {
        // Back arrow in the action bar closes the screen.
        finish();
    }

    @Override
    public void onRightClick() {

    }


    /**
     * Shows a progress dialog and hides it on network failure, on a response without obj, and at
     * the end of onResponse. An unparsable body reaches that end as null, so the dialog still
     * closes.
     */
    private void getApplicantDetail() {
        showProgressDialog();
        Map<String, String> params = new ArrayMap<>();
        // customerId is the applicant from the intent; loginId is the signed-in user's UID.
        params.put("customerId", customerId);
        params.put("loginId", ConstantUtils.UID);
        OkhttpUtil.okHttpPost("https://www.resume-service.example/web/front/resume/getResume", params, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                ApplicantDetailBean  applicantDetailBean = null;
                try {
                    applicantDetailBean = JSON.parseObject(response.body().string(), ApplicantDetailBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return applicantDetailBean;
            }

            @Override
            public void onFailure(Call call, Exception e) {
               dimissProgressDialog();
            }

            @Override
            public void onResponse(Object response) {
                if (response instanceof ApplicantDetailBean) {
                    ApplicantDetailBean  applicantDetailBean = (ApplicantDetailBean)  response;
                    // Stored before the obj check, so a response without obj still makes the click
                    // guards return.
                    mApplicantDetailBean = applicantDetailBean;
                    if (applicantDetailBean.getObj() == null) {
                        dimissProgressDialog();
                        return;
                    }
                    String iconUrl = applicantDetailBean.getObj().getHeadProtrait();
                    // The round head image is always requested, but the blurred background is
                    // loaded only when the URL is non-empty.
                    ImageLoaderUtils.displayPersonHeadCircle(ResumeActivity.this,
                            ResumeActivity.this.iv_top_bg, iconUrl);
                    if (!StringUtils.isEmpty(iconUrl)) {
                        ImageLoaderUtils.displayBlur(ResumeActivity.this,
                                ResumeActivity.this.iv_bottom_bg, iconUrl);
                    }
                    resume_name.setText(applicantDetailBean.getObj().getName());
                    // The header's job and company come from the first work entry; with an empty
                    // list they keep their layout text.
                    if(applicantDetailBean.getObj().getResumeWorkList().size()>0){
                        tv_resume_job_name.setText(applicantDetailBean.getObj().getResumeWorkList().get(0).getJob());
                        tv_resume_company_name.setText(applicantDetailBean.getObj().getResumeWorkList().get(0).getCompanyName());
                    }
                    resume_baseinfo_name.setText(applicantDetailBean.getObj().getName());
                    resume_baseinfo_phone.setText(applicantDetailBean.getObj().getPhone());
                    resume_baseinfo_education.setText(applicantDetailBean.getObj().getEducation());
                    resume_baseinfo_email.setText(applicantDetailBean.getObj().getEmail());
                    resume_baseinfo_location.setText(applicantDetailBean.getObj().getLocation());
                    resume_self_evaluation_content.setText(applicantDetailBean.getObj().getContent());
                    if (applicantDetailBean.getObj().getResumeExpectation() != null){
                        resume_job_intention_job.setText(applicantDetailBean.getObj().getResumeExpectation().getJob());
                        // Fills the salary format string with the expected start and end wage.
                        resume_job_intention_xinzi.setText(getString(R.string.applicant_detail_xinzi,applicantDetailBean.getObj().getResumeExpectation().getWageStart(),applicantDetailBean.getObj().getResumeExpectation().getWageEnd()));
                        // Work nature and status arrive as numeric strings mapped to display
                        // names; an empty value leaves the view unchanged.
                        if (!StringUtils.isEmpty(applicantDetailBean.getObj().getResumeExpectation().getWorkNature())){
                            resume_job_intention_nature.setText(ConstantUtils.getNameByWorkNature(NumberFormatUtils.parseInt(applicantDetailBean.getObj().getResumeExpectation().getWorkNature())));
                        }
                        if (!StringUtils.isEmpty(applicantDetailBean.getObj().getResumeExpectation().getWorkStatus())) {
                            resume_job_intention_workstatus.setText(ConstantUtils.getNameByWorkStatus(NumberFormatUtils.parseInt(applicantDetailBean.getObj().getResumeExpectation().getWorkStatus())));
                        }
                    }
                    resumeId = applicantDetailBean.getObj().getId();
                    isDownLoad = applicantDetailBean.getObj().isDownload();
                    // A resume that is not downloaded gets a visible, enabled button with the
                    // download label, even when initView hid it for the download-list case.
                    if (!applicantDetailBean.getObj().isDownload()){
                        btn_set_buheshi.setBackground(ResumeActivity.this.getResources().getDrawable(R.drawable.register_button_background));
                        btn_set_buheshi.setTextColor(ResumeActivity.this.getResources().getColor(R.color.main_red_color));
                        btn_set_buheshi.setEnabled(true);
                        btn_set_buheshi.setVisibility(View.VISIBLE);
                        btn_set_buheshi.setText("下载简历");
                    }
                    // The adapters receive the response's own list objects as returned by the
                    // getters.
                    workBeanList = applicantDetailBean.getObj().getResumeWorkList();
                    schoolBeanList = applicantDetailBean.getObj().getResumeSchoolList();
                    educationalBackgroundListAdapter.setList(schoolBeanList);
                    workExperienceListAdapter.setList(workBeanList);
                   // Masking must run after the plain phone and email were set above, so it
                   // overwrites them. It applies only when the resume is not downloaded and its id
                   // differs from the signed-in user's own resume id; viewing your own resume
                   // shows full contacts.
                   if (!applicantDetailBean.getObj().isDownload() && !applicantDetailBean.getObj().getId().equals(ConstantUtils.LoginInfo.getObj().getResumeId())){

                       resume_baseinfo_phone.setText(ConstantUtils.getSecretPhone(applicantDetailBean.getObj().getPhone()));
                       resume_baseinfo_email.setText("********");
                   }
                    // An existing interview request greys out and disables the interview button.
                    // The other branch enables it and also resets btn_set_buheshi's background.
                    if (applicantDetailBean.getObj().isAsk()){
                        btn_send_interview.setBackground(ResumeActivity.this.getResources().getDrawable(R.drawable.enable_button_background));
                        btn_send_interview.setEnabled(false);
                    }else {
                        btn_send_interview.setBackground(ResumeActivity.this.getResources().getDrawable(R.drawable.login_button_background));
                        btn_set_buheshi.setBackground(ResumeActivity.this.getResources().getDrawable(R.drawable.register_button_background));
                        btn_send_interview.setEnabled(true);
                    }

                    // Runs last, so it overrides the download styling above. Example: a resume
                    // that is not downloaded but is flagged improper keeps the download label, yet
                    // is grey with white text and disabled.
                    if (applicantDetailBean.getObj().isImproper()) {
                        btn_set_buheshi.setBackground(ResumeActivity.this.getResources().getDrawable(R.drawable.enable_button_background));
                        btn_set_buheshi.setTextColor(ResumeActivity.this.getResources().getColor(R.color.white));
                        btn_set_buheshi.setEnabled(false);
                    }else {
                        btn_set_buheshi.setTextColor(ResumeActivity.this.getResources().getColor(R.color.main_red_color));
                        btn_set_buheshi.setEnabled(true);
                    }
                }
                dimissProgressDialog();
            }
        });
    }



    /**
     * Posts resumeId as id, the applicant's customer id as hunterCustomerId and the viewer's UID
     * as customerId. On success it toasts and reloads, so isImproper can disable the button.
     */
    private void  setBuhege(){
        Map<String,String> params = new ArrayMap<>();
        params.put("id",resumeId);
        params.put("hunterCustomerId",mApplicantDetailBean.getObj().getCustomerId());
        params.put("customerId",ConstantUtils.UID);
        OkhttpUtil.okHttpPost("https://www.resume-service.example/web/front/jobAsk/unqualified", params, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                BaseBean baseBean = null;
                try {
                    baseBean = JSON.parseObject(response.body().string(), BaseBean.class);
                }catch (IOException e){
                    e.printStackTrace();
                }
                return baseBean;
            }

            // Failures are silent and change no state.
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(Object response) {
                if (response instanceof BaseBean){
                    BaseBean baseBean = (BaseBean)response;
                    if (baseBean.isSuccess()) {
                        ToastUtil.showShort(mContext,baseBean.getMsg());
                        getApplicantDetail();
                    }else {
                        ToastUtil.showShort(mContext,baseBean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Inflates a new form on each call and points select_time at its field.
     */
    private void showSelectTimeDialog(){
        View contentview = getLayoutInflater().inflate(R.layout.send_interview_select_time_layout, null);
        Button btnSure = (Button) contentview.findViewById(R.id.btn_sure);
        select_time = (TextView) contentview.findViewById(R.id.select_time);

        btnSure.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty time field only shows a toast. sendInterview reads the text
                // synchronously before its request, so dismissing the dialog afterwards is fine.
                if (!StringUtils.isEmpty(select_time.getText().toString())) {
                    sendInterview();
                    mMyDialog.dismiss();
                }else {
                    ToastUtil.showShort(mContext,"请先选择面试时间！");
                }
            }
        }));
        // The picker is built fresh on each tap, so a new selection always writes into the current
        // select_time.
        select_time.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initEndTimePicker();
                pvEndTime.show(v);
            }
        }));

        // Width is the screen width minus 80 and height is three tenths of the screen height, in
        // integer math; a 1080 by 1920 screen gives 1000 by 576.
        mMyDialog = new SelectDialog(ResumeActivity.this, ScreenUtils.getScreenWidth() -80, (ScreenUtils.getScreenHeight()*3)/10, contentview, R.style.DialogTheme);
        mMyDialog.setCancelable(true);
        mMyDialog.show();
    }

    private void initEndTimePicker() {//Dialog 模式下,在底部弹出

        // The chosen date is formatted and written into select_time, which is the exact text
        // sendInterview posts.
        pvEndTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                select_time.setText(formatDateTime(date));
            }
        })


                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })

                .setType(new boolean[]{true, true, true, true, true, false})
                .isDialog(true)//是否显示为对话框样式
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .setItemVisibleCount(5)
                .setTitleText("选择面试时间")
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        // In dialog mode the picker's container is stretched full width with no side margins and
        // pinned to the bottom, and the window slides in with a 0.3 dim.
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
     * Uses a 24-hour clock and drops seconds, so 2:05 pm becomes "14:05" after the date part; a
     * new formatter is created on each call.
     */
    private String formatDateTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    /**
     * Posts the applicant's customer id, the viewer's UID and the picked time text. On success it
     * reloads the details, so isAsk disables the interview button.
     */
    private void sendInterview(){
        Map<String,String> params = new ArrayMap<>();
        params.put("hunterCustomerId",mApplicantDetailBean.getObj().getCustomerId());
        params.put("customerId",ConstantUtils.UID);
        params.put("interviewTime",select_time.getText().toString());
        OkhttpUtil.okHttpPost("https://www.resume-service.example/web/front/jobAsk/interview", params, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                BaseBean baseBean = null;
                try {
                    baseBean = JSON.parseObject(response.body().string(), BaseBean.class);
                }catch (IOException e){
                    e.printStackTrace();
                }
                return baseBean;
            }

            // Failures show nothing, and the already dismissed dialog is not reopened.
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(Object response) {
                if (response instanceof BaseBean){
                    BaseBean baseBean = (BaseBean)response;
                    if (baseBean.isSuccess()) {
                        ToastUtil.showShort(mContext,baseBean.getMsg());
                        getApplicantDetail();
                    }else {
                        ToastUtil.showShort(mContext,baseBean.getMsg());
                    }
                }
            }
        });
    }
}
