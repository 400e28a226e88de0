/*
 * Shows one job seeker's profile to the logged-in account. initView reads the customer id, page
 * origin and optional resume id from the launching Intent and binds the views. initLoad then posts
 * one detail request, and its parsed bean fills the header, the expectation fields, the work and
 * school lists and the label flow. That bean is kept in mApplicantDetailBean and read by the
 * single click listener, which builds a share title from it and routes the share, chat, phone and
 * download actions; chat and download first pass through a pay-tips dialog. Collect and cancel
 * requests toggle isCollect and the right action-bar icon, and a successful download relabels the
 * button and posts an EventBus message chosen by pageFrom.
 */
package com.ixvetro.app.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvetro.app.ApplicationWrapper;
import com.ixvetro.app.R;
import com.ixvetro.app.adapter.ApplicantDetailEducationListAdapter;
import com.ixvetro.app.adapter.ApplicantDetailWorkExperienceListAdapter;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.base.BaseBean;
import com.ixvetro.app.bean.ApplicantDetailBean;
import com.ixvetro.app.bean.MessageWrap;
import com.ixvetro.app.bean.SchoolBean;
import com.ixvetro.app.bean.WorkBean;
import com.ixvetro.app.common.CommonPayTipsDialogUtil;
import com.ixvetro.app.impl.ActionBarClickListener;
import com.ixvetro.app.impl.SingleOnclick;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.ImageLoaderUtils;
import com.ixvetro.app.util.StringUtils;
import com.ixvetro.app.util.ToastUtil;
import com.ixvetro.app.util.im.ImChattingUtil;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;
import com.ixvetro.app.view.CustomListView;
import com.ixvetro.app.wxapi.SharePopwindow;
import com.ixvetro.app.wxapi.WxShareHelper;
import com.netease.nim.erma.main.model.UserInfo;
import com.yang.flowlayoutlibrary.FlowLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 求职者详情
 */
public class ApplicantDetailsActivity extends BaseActivity implements ActionBarClickListener {
    /**
     * Intent extra keys read in initView; CUSTOMER_ID also serves as the parameter name in the
     * detail, collect and cancel-collect requests.
     */
    public static final String CUSTOMER_ID = "customerId";
    public static final String PAGE_FROM = "pageFrom";
    public static final String RESUME_ID = "resumeId";

    /**
     * Values a caller may pass as PAGE_FROM; after a successful download the matching value is
     * posted back through EventBus, and any other value, null included, posts nothing.
     */
    public static final String UPDATE_APPLICANT_LIST_UI_FROM_INDEX = "UPDATE_APPLICANT_LIST_UI_FROM_INDEX";
    public static final String UPDATE_APPLICANT_LIST_UI_FROM_SEARCH = "UPDATE_APPLICANT_LIST_UI_FROM_SEARCH";
    public static final String UPDATE_APPLICANT_LIST_UI_FROM_TALENT = "UPDATE_APPLICANT_LIST_UI_FROM_TALENT";
    /**
     * Required: initView finishes the screen when it is empty, and it is sent with the detail and
     * collect requests and appended to the share link.
     */
    private String customerId;
    /**
     * Optional; when the extra is absent it stays null and downLoadResume falls back to the id of
     * the fetched resume.
     */
    private String resumeId;
    private ImageView applicant_detail_headimg;//头像
    private TextView applicant_detail_name;//名字
    private TextView applicant_detail_sex;//性别
    private TextView applicant_detail_work_status;//工作状态
    private TextView applicant_detail_xinzi;//薪资
    private TextView applicant_detail_location;//工作地点
    private TextView applicant_detail_education;//教育背景
    private TextView applicant_detail_content;//自我评价
    private Button applicant_detail_chat;
    private Button applicant_detail_get_link, applicant_detail_download;//联系方式
    private LinearLayout applicant_detail_share;//设置分享简历
    private CustomListView applicant_detail_work_experience_list, applicant_detail_educational_experience_list;
    /**
     * Assigned on every parsed detail response, successful or not, and null until then; the click
     * listener ignores clicks while it or its obj is null.
     */
    private ApplicantDetailBean mApplicantDetailBean;
    /**
     * Start as empty lists and are replaced by the lists from the detail response before being
     * handed to the adapters.
     */
    List<WorkBean> workBeanList = new ArrayList<WorkBean>();
    List<SchoolBean> schoolBeanList = new ArrayList<SchoolBean>();
    private ApplicantDetailWorkExperienceListAdapter applicantDetailWorkExperienceListAdapter;
    private ApplicantDetailEducationListAdapter applicantDetailEducationListAdapter;
    /**
     * Mirrors the server's collected state; onRightClick uses it to choose between collecting and
     * cancelling, and it changes only when the server reports success.
     */
    private boolean isCollect;

    /**
     * Overwritten in initView by the extra, which is null when the launcher did not supply it.
     */
    private String pageFrom = "";
    private TextView applicant_detail_exception_job;
    /**
     * Created anew on each share tap; the WeChat items dismiss it, so those cases rely on a share
     * tap having come first.
     */
    private SharePopwindow mpopwindow;
    private ScrollView applicant_detail_scrollview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_applicant_details;
    }

    /**
     * Reads the extras before binding any view, so a missing customer id ends the screen without
     * touching the layout.
     */
    @Override
    public void initView() {
        if (getIntent() != null) {
            customerId = getIntent().getStringExtra(CUSTOMER_ID);
            pageFrom = getIntent().getStringExtra(PAGE_FROM);
            resumeId = getIntent().getStringExtra(RESUME_ID);
            // An absent or empty customer id cannot load a profile, so the user gets a toast and
            // the activity finishes and returns early.
            if (TextUtils.isEmpty(customerId)) {
                ToastUtil.showShort(this, "参数异常，获取求职者详情失败!");
                finish();
                return;
            }
        }
        // Back arrow on the left and the unselected collect icon on the right; the icon is
        // corrected to the server state once the detail arrives.
        setMyActionBar("", R.drawable.arrows_left_white, "",
                R.drawable.icon_collection_unselected, "", this);
        getCustomActionBar().setActionBarBackgound(getResources().getColor(R.color.light_green));
        getCustomActionBar().setTitleFontColor(getResources().getColor(R.color.white));
        applicant_detail_headimg = (ImageView) findViewById(R.id.applicant_detail_headimg);
        applicant_detail_name = (TextView) findViewById(R.id.applicant_detail_name);
        applicant_detail_sex = (TextView) findViewById(R.id.applicant_detail_sex);
        applicant_detail_work_status = (TextView) findViewById(R.id.applicant_detail_work_status);
        applicant_detail_xinzi = (TextView) findViewById(R.id.applicant_detail_xinzi);
        applicant_detail_location = (TextView) findViewById(R.id.applicant_detail_location);
        applicant_detail_education = (TextView) findViewById(R.id.applicant_detail_education);
        applicant_detail_content = (TextView) findViewById(R.id.applicant_detail_content);
        applicant_detail_chat = (Button) findViewById(R.id.applicant_detail_chat);
        // All four clickable views share the one singleOnclick instance, which tells them apart by
        // view id.
        applicant_detail_chat.setOnClickListener(singleOnclick);
        applicant_detail_get_link = (Button) findViewById(R.id.applicant_detail_get_link);
        applicant_detail_get_link.setOnClickListener(singleOnclick);
        applicant_detail_download = (Button) findViewById(R.id.applicant_detail_download);
        applicant_detail_download.setOnClickListener(singleOnclick);
        applicant_detail_share = (LinearLayout) findViewById(R.id.applicant_detail_share);
        applicant_detail_share.setOnClickListener(singleOnclick);
        applicant_detail_work_experience_list = (CustomListView) findViewById(R.id.applicant_detail_work_experience_list);
        applicant_detail_educational_experience_list = (CustomListView) findViewById(R.id.applicant_detail_educational_experience_list);
        // Both adapters are built with the application context and start empty; the lists are
        // filled later by setList in the detail callback, and dividers are set to zero height.
        applicantDetailWorkExperienceListAdapter = new ApplicantDetailWorkExperienceListAdapter(ApplicationWrapper.getInstance().getContext());
        applicant_detail_work_experience_list.setAdapter(applicantDetailWorkExperienceListAdapter);
        applicant_detail_work_experience_list.setDividerHeight(0);
        applicantDetailEducationListAdapter = new ApplicantDetailEducationListAdapter(ApplicationWrapper.getInstance().getContext());
        applicant_detail_educational_experience_list.setAdapter(applicantDetailEducationListAdapter);
        applicant_detail_educational_experience_list.setDividerHeight(0);
        applicant_detail_scrollview = (ScrollView) findViewById(R.id.applicant_detail_scrollview);
        // Posting defers the scroll until the view has been laid out, so the page opens at its
        // top.
        applicant_detail_scrollview.post(new Runnable() {
            @Override
            public void run() {
                applicant_detail_scrollview.scrollTo(0, 0);
            }
        });
        applicant_detail_exception_job = (TextView) findViewById(R.id.applicant_detail_exception_job);
    }

    @Override
    public void initLoad() {
        // The only network call made on start; everything the buttons need comes from its
        // response.
        getApplicantDetail();
    }


    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        // The request sent depends on the last confirmed state; isCollect is not changed here,
        // only in the success callbacks.
        if (isCollect) {
            cancelTallentCollect();
        } else {
            tallentCollect();
        }
    }

    /**
     * Dispatches on view id for the detail buttons and also for the share popup's items, because
     * this same instance is passed to SharePopwindow.
     */
    private SingleOnclick singleOnclick = new SingleOnclick(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Nothing works before a detail response with an obj has arrived, so early clicks are
            // dropped.
            if (mApplicantDetailBean == null || mApplicantDetailBean.getObj() == null) {
                return;
            }
            // The share title is built on every click from the candidate's name and expected job,
            // with blanks turned into empty strings.
            String candidate = "";
            String job = "";
            if (StringUtils.isEmpty(mApplicantDetailBean.getObj().getName())) {
                candidate = "";
            } else {
                candidate = mApplicantDetailBean.getObj().getName();
            }
            if (mApplicantDetailBean.getObj().getResumeExpectation() == null || StringUtils.isEmpty(mApplicantDetailBean.getObj().getResumeExpectation().getJob())) {
                job = "";
            } else {
                job = mApplicantDetailBean.getObj().getResumeExpectation().getJob();
            }
            String shareTitle = "";

            // Example: name "Li" and job "Driver" give "Li在找 Driver 等职位"; both empty give "人才分享";
            // an empty job alone still gives "Li在找  等职位".
            if (candidate.equals("") && job.equals("")) {
                shareTitle = "人才分享";
            } else {
                shareTitle = candidate + "在找 " + job + " 等职位";
            }
            switch (v.getId()) {
                case R.id.applicant_detail_share:
                    // A fully transparent background (alpha 0) is set, the window is dimmed to
                    // half alpha, and the popup is shown at the bottom of the window holding the
                    // action bar.
                    mpopwindow = new SharePopwindow(ApplicantDetailsActivity.this, singleOnclick);
                    ColorDrawable dw = new ColorDrawable(0x000000);
                    mpopwindow.setBackgroundDrawable(dw);
                    mpopwindow.backgroundalpha(ApplicantDetailsActivity.this, 0.5f);
                    mpopwindow.showAtLocation(getCustomActionBar(), Gravity.BOTTOM, 0, 0);
                    break;
                // Scene 0 shares to a WeChat chat session; the page link carries only the customer
                // id.
                case R.id.weixinghaoyou:
                    // 微信好友会话
                    WxShareHelper.getInstnce().shareWebToWX(mContext, 0,
                            shareTitle, getString(R.string.sharing_promotion_title),
                            "http://www.recruit.example/web/front/share/resume?customerId=" + customerId);
                    mpopwindow.dismiss();

                    break;

                // Identical to the case above except scene 1, which posts to WeChat Moments.
                case R.id.pengyouquan:
                    WxShareHelper.getInstnce().shareWebToWX(mContext, 1,
                            shareTitle, getString(R.string.sharing_promotion_title),
                            "http://www.recruit.example/web/front/share/resume?customerId=" + customerId);
                    mpopwindow.dismiss();

                    break;

                // Builds the chat peer from the fetched profile, with account type 2.
                case R.id.applicant_detail_chat:
                    final UserInfo userInfo = new UserInfo();
                    userInfo.setCustomerId(mApplicantDetailBean.getObj().getCustomerId());
                    userInfo.setName(mApplicantDetailBean.getObj().getName());
                    userInfo.setPhone(mApplicantDetailBean.getObj().getPhone());
                    userInfo.setAccountType(2);
                    // When chatting is already unlocked the chat opens at once, and this break
                    // leaves the switch so no pay dialog is shown.
                    if (mApplicantDetailBean.getObj().isChat()) {
                        ImChattingUtil.chatting(mContext, userInfo);
                        break;
                    }
                    // Dialog type 6 when MainActivity.accountType is 1, otherwise 5; confirming,
                    // or the dialog choosing not to show, both request the chat, and cancel does
                    // nothing.
                    CommonPayTipsDialogUtil.getInstance(ApplicantDetailsActivity.this).showDialog(1 == MainActivity.accountType ? 6 : 5, new CommonPayTipsDialogUtil.DialogClickListener() {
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
                    break;
                // The phone number may only be dialled once the resume has been downloaded;
                // otherwise a toast asks for the download first.
                case R.id.applicant_detail_get_link:
                    if (mApplicantDetailBean.getObj().isDownload()) {
                        callPhone(mApplicantDetailBean.getObj().getPhone());
                    } else {
                        ToastUtil.showShort(mContext, "需要先下载简历");
                    }

                    break;
                // The same button is both "download" and "view": once downloaded it opens
                // ResumeActivity for this customer in downloaded-resume mode.
                case R.id.applicant_detail_download:
                    if (mApplicantDetailBean.getObj().isDownload()) {
                        //跳转到简历详情查看
                        Intent intent = new Intent();
                        intent.setClass(mContext, ResumeActivity.class);
                        intent.putExtra("FROM_MY_RESUME", false);
                        intent.putExtra("FROM_MY_DOWNLOAD_RESUME", true);
                        intent.putExtra("CUSTOMER_ID", mApplicantDetailBean.getObj().getCustomerId());
                        startActivity(intent);
                    } else {
                        // Dialog type 3; confirm and the no-show path both start the download
                        // request.
                        CommonPayTipsDialogUtil.getInstance(ApplicantDetailsActivity.this).showDialog(3, new CommonPayTipsDialogUtil.DialogClickListener() {
                            @Override
                            public void onComfirmClick() {
                                downLoadResume(v);
                            }

                            @Override
                            public void onCancelClick() {
                            }

                            @Override
                            public void onNoShowDialogOp() {
                                downLoadResume(v);
                            }
                        });
                    }
                    break;
                default:
                    break;

            }

        }
    });

    /**
     * Asks the IM helper to open a chat; on success this callback only records the chat flag on
     * the bean, so the next chat tap skips the pay dialog and opens the chat directly.
     */
    private void toChat(final UserInfo userInfo) {
        ImChattingUtil.requestChatting(mContext, userInfo, new ImChattingUtil.requestChattingCallback() {
            @Override
            public void callback(boolean isSucess) {
                if (!isSucess) {
                    return;
                }
                ApplicantDetailsActivity.this.mApplicantDetailBean.getObj().setChat(true);
            }
        });
    }

    /**
     * ACTION_CALL starts the call straight away instead of showing the dialer, which on Android
     * requires the CALL_PHONE permission.
     */
    public void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 请求求职者详情
     */
    private void getApplicantDetail() {
        // The progress dialog is dismissed in onFailure and at the end of onResponse on every
        // branch.
        showProgressDialog();
        Map<String, String> map = new ArrayMap<>();
        map.put(CUSTOMER_ID, customerId);
        // The logged-in user's id is sent as loginId next to the applicant's customer id.
        map.put("loginId", ConstantUtils.UID);
        OkhttpUtil.okHttpPost("https://www.recruit.example/web/front/resume/getResume",
                map, new CallBackUtil() {
                    @Override
                    public Object onParseResponse(Call call, Response response) {
                        // The body is parsed as JSON into the bean; an IOException leaves it null,
                        // and null fails the instanceof check in onResponse, so only the dialog is
                        // dismissed.
                        ApplicantDetailBean bean = null;
                        try {
                            bean = JSON.parseObject(response.body().string(), ApplicantDetailBean.class);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return bean;
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {
                        dimissProgressDialog();
                    }

                    @Override
                    public void onResponse(Object response) {
                        if (response instanceof ApplicantDetailBean) {
                            final ApplicantDetailBean bean = (ApplicantDetailBean) response;
                            // Stored before the success check, so even an unsuccessful reply with
                            // an obj lets the buttons act on it.
                            mApplicantDetailBean = bean;
                            if (bean.isSuccess()) {
                                // The expectation block may be absent; every use of it below is
                                // inside the null check.
                                ApplicantDetailBean.Obj.ExpectationBean expectation = bean.getObj().getResumeExpectation();

                                ImageLoaderUtils.displayPersonHeadCircle(ApplicationWrapper
                                        .getInstance().getContext(), applicant_detail_headimg, bean.getObj().getHeadProtrait());
                                applicant_detail_name.setText(bean.getObj().getName());
                                applicant_detail_sex.setText(ConstantUtils.getSex(bean.getObj().getSex()));
                                // Salary is first taken from the profile's own range, then
                                // overwritten by the expectation range when both of its ends are
                                // present; e.g. profile 3000–5000 and expectation 4000–6000 show
                                // 4000–6000.
                                if (!StringUtils.isEmpty(bean.getObj().getWagaStart()) && !StringUtils.isEmpty(bean.getObj().getWagaEnd())) {
                                    applicant_detail_xinzi.setText(getString(R.string.applicant_detail_xinzi,
                                            Integer.valueOf(bean.getObj().getWagaStart()), Integer.valueOf(bean.getObj().getWagaEnd())));
                                }

                                if (expectation != null) {
                                    if (!StringUtils.isEmpty(expectation.getWorkStatus())) {
                                        // The work status arrives as a numeric string, is parsed
                                        // to an int and mapped to its display name.
                                        applicant_detail_work_status.setText(ConstantUtils.getNameByWorkStatus(Integer.valueOf(expectation.getWorkStatus())));
                                    }
                                    if (!StringUtils.isEmpty(expectation.getWageStart()) && !StringUtils.isEmpty(expectation.getWageEnd())) {
                                        applicant_detail_xinzi.setText(getString(R.string.applicant_detail_xinzi,
                                                Integer.valueOf(expectation.getWageStart()), Integer.valueOf(expectation.getWageEnd())));
                                    }
                                    applicant_detail_location.setText(expectation.getWorkingPlace());
                                    applicant_detail_exception_job.setText(expectation.getJob());
                                }

                                applicant_detail_education.setText(bean.getObj().getEducation());
                                applicant_detail_content.setText(bean.getObj().getContent());
                                // The server's lists replace the fields and are passed to the
                                // adapters, which redraw the two experience lists.
                                workBeanList = bean.getObj().getResumeWorkList();
                                applicantDetailWorkExperienceListAdapter.setList(workBeanList);

                                schoolBeanList = bean.getObj().getResumeSchoolList();
                                applicantDetailEducationListAdapter.setList(schoolBeanList);
                                // The collected flag and the right icon are set from the server so
                                // onRightClick sends the right request.
                                isCollect = bean.getObj().isCollect();
                                if (bean.getObj().isCollect()) {
                                    getCustomActionBar().setRightDrawble(R.drawable.icon_collection_selected);
                                } else {
                                    getCustomActionBar().setRightDrawble(R.drawable.icon_collection_unselected);
                                }
                                // The button label follows the download state, matching the branch
                                // its click takes.
                                if (bean.getObj().isDownload()) {
                                    applicant_detail_download.setText("查看简历");
                                } else {
                                    applicant_detail_download.setText("下载简历");
                                }
                                getCustomActionBar().setTitle(bean.getObj().getName());

                                //获取 工作标签，数据格式 1,2,3,4  需要 自己分隔字符串 生成每一项布局
                                ArrayList<String> mList = new ArrayList<>();
                                String labels = bean.getObj().getSpecialityLabel();

                                //避免异常情况
                                if (!TextUtils.isEmpty(labels)) {
                                    // split keeps empty middle pieces and drops trailing ones, so
                                    // "a,,b" yields "a", "" and "b", while "a,b," yields "a" and
                                    // "b".
                                    String[] split = labels.split(",");
                                    if (split != null && split.length > 0) {
                                        for (String s : split) {
                                            mList.add(s);
                                        }
                                    }

                                    FlowLayout flowLayout = (FlowLayout) findViewById(R.id.fl_label_list);
                                    // Items are display-only; the click listener does nothing.
                                    flowLayout.setFlowLayout(mList, new FlowLayout.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(String item) {
                                        }
                                    });
                                }


                            }
                        }
                        // Runs after every branch, including non-bean and unsuccessful responses,
                        // so the dialog never stays up after a reply.
                        dimissProgressDialog();
                    }
                });
    }

    /**
     * 收藏人才请求
     */
    private void tallentCollect() {
        Map<String, String> map = new ArrayMap<String, String>();
        map.put(CUSTOMER_ID, customerId);
        map.put("companyId", ConstantUtils.UID);
        OkhttpUtil.okHttpPost("https://www.recruit.example/web/front/customerCollect/save",
                map,
                new CallBackUtil() {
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
                        ToastUtil.showShort(mContext, "");
                    }

                    @Override
                    public void onResponse(Object response) {
                        if (response instanceof BaseBean) {
                            final BaseBean bean = (BaseBean) response;
                            if (bean.isSuccess()) {
                                ToastUtil.showShort(mContext, bean.getMsg());
                                getCustomActionBar().setRightDrawble(R.drawable.icon_collection_selected);
                                isCollect = true;
                            } else {
                                ToastUtil.showShort(mContext, bean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 取消收藏人才请求
     */
    private void cancelTallentCollect() {
        Map<String, String> map = new ArrayMap<String, String>();
        map.put(CUSTOMER_ID, customerId);
        map.put("companyId", ConstantUtils.UID);
        OkhttpUtil.okHttpPost("https://www.recruit.example/web/front/customerCollect/cancel",
                map,
                new CallBackUtil() {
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
                        ToastUtil.showShort(mContext, "");
                    }

                    @Override
                    public void onResponse(Object response) {
                        if (response instanceof BaseBean) {
                            final BaseBean bean = (BaseBean) response;
                            if (bean.isSuccess()) {
                                ToastUtil.showShort(mContext, bean.getMsg());
                                getCustomActionBar().setRightDrawble(R.drawable.icon_collection_unselected);
                                isCollect = false;
                            } else {
                                ToastUtil.showShort(mContext, bean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 下载简历
     */
    private void downLoadResume(View v) {
        Map<String, String> map = new ArrayMap<>();
        map.put("customerId", ConstantUtils.UID);
        // The resume id from the Intent takes precedence; without it the id from the fetched
        // profile is used.
        map.put("resumeId", resumeId != null ? resumeId : mApplicantDetailBean.getObj().getId());
        OkhttpUtil.okHttpPost("https://www.recruit.example/web/front/resume/getResumeBycompanyId", map, new CallBackUtil() {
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

            // Only a parsed BaseBean is handled; a failed parse returns null and nothing visible
            // happens.
            @Override
            public void onResponse(Object response) {
                if (response instanceof BaseBean) {
                    final BaseBean bean = (BaseBean) response;
                    if (bean.isSuccess()) {
                        //下载成功后 设置为 已下载，以跳转到 ResumeActivity activity
                        mApplicantDetailBean.getObj().setDownload(true);
                        ToastUtil.showShort(mContext, "简历下载成功，赶快去查看吧！");
                        // Relabeling here keeps the button in step with the flag just set, so the
                        // next tap opens ResumeActivity.
                        applicant_detail_download.setText("查看简历");
                        // Only the list page named by pageFrom is told to refresh, by posting a
                        // MessageWrap carrying the same constant that page passed in.
                        if (StringUtils.equals(pageFrom, UPDATE_APPLICANT_LIST_UI_FROM_INDEX)) {
                            EventBus.getDefault().post(MessageWrap.getInstance(UPDATE_APPLICANT_LIST_UI_FROM_INDEX));
                        } else if (StringUtils.equals(pageFrom, UPDATE_APPLICANT_LIST_UI_FROM_SEARCH)) {
                            EventBus.getDefault().post(MessageWrap.getInstance(UPDATE_APPLICANT_LIST_UI_FROM_SEARCH));
                        } else if (StringUtils.equals(pageFrom, UPDATE_APPLICANT_LIST_UI_FROM_TALENT)) {
                            EventBus.getDefault().post(MessageWrap.getInstance(UPDATE_APPLICANT_LIST_UI_FROM_TALENT));
                        }
                    } else {
                        // On an unsuccessful reply the server's message is shown and the download
                        // state stays unchanged.
                        ToastUtil.showShort(mContext, bean.getMsg());
                    }
                }
            }
        });
    }
}
