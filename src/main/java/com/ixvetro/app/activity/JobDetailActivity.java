/*
 * Shows one job's details. initLoad posts for the job by the id taken from the launching Intent;
 * when the reply parses and reports success, the text views, the collect icon, the deliver button
 * state and a map marker are filled from it. A location request runs alongside and writes the
 * device position into navParam, which showAddress also reads, so the map's start point depends on
 * which of the two finishes first. The loaded bean in mJobDetailBean gates the company, chat and
 * share clicks, while the action bar's right icon toggles collecting through two endpoints,
 * tracked by isCollect. Map view lifecycle calls are forwarded from onResume, onPause and
 * onDestroy.
 */
package com.ixvetro.app.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvetro.app.ApplicationWrapper;
import com.ixvetro.app.R;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.base.BaseBean;
import com.ixvetro.app.bean.JobDetailBean;
import com.ixvetro.app.common.CommonPayTipsDialogUtil;
import com.ixvetro.app.enums.MapShowTypeEnum;
import com.ixvetro.app.impl.ActionBarClickListener;
import com.ixvetro.app.impl.SingleOnclick;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.ImageLoaderUtils;
import com.ixvetro.app.util.StringUtils;
import com.ixvetro.app.util.ToastUtil;
import com.ixvetro.app.util.bdMap.BdLocationResult;
import com.ixvetro.app.util.bdMap.BdLocationUtil;
import com.ixvetro.app.util.bdMap.BdMapParam;
import com.ixvetro.app.util.bdMap.NavicationParam;
import com.ixvetro.app.util.im.ImChattingUtil;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;
import com.ixvetro.app.view.bdMap.BdMapView;
import com.ixvetro.app.wxapi.SharePopwindow;
import com.ixvetro.app.wxapi.WxShareHelper;
import com.netease.nim.erma.main.model.UserInfo;
import com.xuexiang.xutil.data.DateUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 职位详情
 */
public class JobDetailActivity extends BaseActivity implements ActionBarClickListener, View.OnClickListener {

    /**
     * Intent extra keys; of these three, only JOB_ID is read in this class, in initView.
     */
    public static final String JOB_ID = "JOB_ID"; //职位id key
    public static final String JOB_ASK_ID = "JOB_ASK_ID";  //投递简历Id key
    public static final String CUSTOMER_ID = "CUSTOMER_ID"; //客户id key

    /**
     * Job id from the launching Intent; it is the path suffix of the detail request and the jobId
     * value of the deliver, collect and cancel requests.
     */
    private String jobId;

    private TextView job_detail_job_name;
    private TextView job_detail_welfare;
    private TextView job_detail_job_zhize;
    private TextView job_detail_job_request;
    private TextView job_detail_company_name;
    private TextView job_detail_job_company_nature;
    private TextView job_detail_job_company_city, job_detail_job_company_hangye, job_detail_job_company_scale, job_detail_job_company_zaizhao;
    private ImageView job_detail_company_headimg;
    private TextView job_detail_job_address;
    private TextView job_detail_job_createtime;
    private TextView job_detail_job_education;
    private TextView job_detail_job_experience;
    private TextView job_detail_job_xinzi;
    private Button job_detail_delivery;  //投递简历
    private Button job_detail_chat;   //聊一聊
    private LinearLayout job_detail_company_info;   //公司信息

    private LinearLayout job_detail_share;//分享
    /**
     * Share popup; a new one is built on each share click, and the share-target handlers dismiss
     * it after sending.
     */
    private SharePopwindow mpopwindow;

    /**
     * Set from any reply that parses to a JobDetailBean, even one whose isSuccess is false; null
     * until then, which is why onClick returns early for most buttons.
     */
    private JobDetailBean mJobDetailBean;

    private BdMapView bdMapView;
    /**
     * Device fix, kept only when its error code is one of the two accepted values; null before
     * that.
     */
    private BdLocationResult mResult;
    private BdLocationUtil bdLocationUtil;
    /**
     * Navigation start and end, shared by the location callback (start) and showAddress (start
     * again, plus end); the same object is handed to the map.
     */
    NavicationParam navParam = new NavicationParam();
    /**
     * Whether the current user has collected this job: seeded from the detail reply and flipped
     * only after a collect or cancel call succeeds, so onRightClick picks the matching endpoint.
     */
    private boolean isCollect;


    @Override
    public int getLayoutId() {
        return R.layout.activity_job_detail;
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            jobId = getIntent().getStringExtra(JOB_ID);
        }

        // The right slot starts as the unselected collect icon; the detail reply replaces it with
        // the real state, and taps on it reach onRightClick.
        setMyActionBar(getString(R.string.job_detail), R.drawable.arrows_left, "",
                R.drawable.icon_collection_unselected, "", this);

        job_detail_job_name = (TextView) findViewById(R.id.job_detail_job_name);
        job_detail_welfare = (TextView) findViewById(R.id.job_detail_welfare);
        job_detail_job_zhize = (TextView) findViewById(R.id.job_detail_job_zhize);
        job_detail_job_request = (TextView) findViewById(R.id.job_detail_job_request);
        job_detail_company_name = (TextView) findViewById(R.id.job_detail_company_name);
        job_detail_job_company_nature = (TextView) findViewById(R.id.job_detail_job_company_nature);
        job_detail_job_company_city = (TextView) findViewById(R.id.job_detail_job_company_city);
        job_detail_job_company_hangye = (TextView) findViewById(R.id.job_detail_job_company_hangye);
        job_detail_job_company_scale = (TextView) findViewById(R.id.job_detail_job_company_scale);
        job_detail_job_company_zaizhao = (TextView) findViewById(R.id.job_detail_job_company_zaizhao);
        job_detail_company_headimg = (ImageView) findViewById(R.id.job_detail_company_headimg);
        job_detail_job_address = (TextView) findViewById(R.id.job_detail_job_address);
        job_detail_job_createtime = (TextView) findViewById(R.id.job_detail_job_createtime);
        job_detail_job_education = (TextView) findViewById(R.id.job_detail_job_education);
        job_detail_job_experience = (TextView) findViewById(R.id.job_detail_job_experience);
        job_detail_job_xinzi = (TextView) findViewById(R.id.job_detail_job_xinzi);
        job_detail_delivery = (Button) findViewById(R.id.job_detail_delivery);
        job_detail_chat = (Button) findViewById(R.id.job_detail_chat);
        job_detail_company_info = (LinearLayout) findViewById(R.id.job_detail_company_info);
        bdMapView = (BdMapView) findViewById(R.id.bdMapView);

        job_detail_share = (LinearLayout) findViewById(R.id.job_detail_share);

    }

    @Override
    protected void setListener() {
        super.setListener();
        // All four views route to this activity's onClick, which switches on the view id.
        job_detail_company_info.setOnClickListener(this);
        job_detail_delivery.setOnClickListener(this);
        job_detail_chat.setOnClickListener(this);
        job_detail_share.setOnClickListener(this);

    }

    @Override
    public void initLoad() {
        // The detail request and the location request start together and neither waits for the
        // other, so navParam's start may be filled before showAddress runs or only afterwards by
        // the location callback.
        getJobDetail();
        initLocation();
    }

    private void initLocation() {
        bdLocationUtil = new BdLocationUtil();
        bdLocationUtil.ininLocation(JobDetailActivity.this, new BdLocationUtil.LocationCallback() {
            @Override
            public void locationResult(BdLocationResult bdLocationResult) {
                // Only the two accepted codes count as a usable fix; any other result is ignored
                // and location keeps running.
                if (BdLocationUtil.BD_LOCATION_61 == bdLocationResult.getErrorCode()
                        || BdLocationUtil.BD_LOCATION_161 == bdLocationResult.getErrorCode()) {

                    // Stopped on the first accepted fix so later callbacks cannot overwrite the
                    // start point.
                    bdLocationUtil.stopLocation();
                    mResult = bdLocationResult;
                    // If showAddress has already run, these values only update navParam; no call
                    // to bdMapView is made here.
                    if (mResult != null) {
                        navParam.setStartLat(mResult.getLatitude());
                        navParam.setStartLng(mResult.getLongitude());
                        navParam.setStartAddr(mResult.getAddress());
                    }
                }
            }
        });
        bdLocationUtil.startLocation();

    }


    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        // Chooses the endpoint from the last confirmed state; a tap before the detail loads sees
        // false and tries to collect.
        if (isCollect) {
            cancelJobCollect();
        } else {
            jobCollect();
        }
    }


    @Override
    public void onClick(View v) {
        // Company, chat and share need the job's details: nothing to do until they have loaded.
        if (v.getId() != R.id.job_detail_delivery && (mJobDetailBean == null || mJobDetailBean.getObj() == null)) {
            return;
        }
        switch (v.getId()) {
            case R.id.job_detail_company_info:
                Intent intent = new Intent();
                intent.setClass(this, CompanyDetailActivity.class);
                // Passes the company's customer id under the extra key companyId.
                intent.putExtra("companyId", mJobDetailBean.getObj().getCustomer().getId());
                startActivity(intent);
                break;
            case R.id.job_detail_delivery:
                // Delivery is the one action allowed before details load, because it needs only
                // jobId and the current user id.
                jobDelivery();
                break;
            case R.id.job_detail_chat:
                // Builds the chat peer from the job's poster: their customer id, name and phone.
                final UserInfo userInfo = new UserInfo();
                userInfo.setCustomerId(mJobDetailBean.getObj().getCustomerId());
                userInfo.setName(mJobDetailBean.getObj().getName());
                userInfo.setPhone(mJobDetailBean.getObj().getPhone());
                userInfo.setAccountType(1);


                // A chat already held with this poster skips the pay-tips dialog and opens the
                // conversation directly.
                if (mJobDetailBean.getAttributes().isChat()) {//已经聊过的
                    ImChattingUtil.chatting(mContext, userInfo);
                } else {

                    // The dialog variant depends on whether MainActivity.accountType is 1; confirm
                    // and the no-show path both go through toChat, while cancel does nothing.
                    CommonPayTipsDialogUtil.getInstance(this).showDialog(
                            1 == MainActivity.accountType ? 6 : 5,
                            new CommonPayTipsDialogUtil.DialogClickListener() {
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

                break;

            case R.id.job_detail_share:
                // Item clicks in the popup go to singleOnclick, which builds the share text from
                // the loaded bean.
                mpopwindow = new SharePopwindow(JobDetailActivity.this, singleOnclick);
                // A fully transparent background drawable; the dimming comes from backgroundalpha
                // instead.
                ColorDrawable dw2 = new ColorDrawable(0);
                mpopwindow.setBackgroundDrawable(dw2);
                //设置背景颜色变暗
                mpopwindow.backgroundalpha(JobDetailActivity.this, 0.5f);
                // 设置好参数之后再show
                mpopwindow.showAtLocation(getCustomActionBar(), Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    private void toChat(UserInfo userInfo) {
        // Requests a chat session; only on success is the attributes' chat flag set, so the next
        // chat tap opens the conversation without the dialog.
        ImChattingUtil.requestChatting(mContext, userInfo, new ImChattingUtil.requestChattingCallback() {
            @Override
            public void callback(boolean isSucess) {
                if (!isSucess) {
                    return;
                }
                mJobDetailBean.getAttributes().setChat(true);
            }
        });
    }

    /**
     * Handles the share popup's item clicks. It first builds the share text from mJobDetailBean
     * for every click, then switches on the clicked item to pick the target.
     */
    private SingleOnclick singleOnclick = new SingleOnclick(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String companyName = "";
            String postName = "";
            // An empty company name is normalised to "" so the combined-text check below can
            // compare against "".
            if (StringUtils.isEmpty(mJobDetailBean.getObj().getCustomer().getCompanyName())) {
                companyName = "";
            } else {
                companyName = mJobDetailBean.getObj().getCustomer().getCompanyName();
            }
            // Post name falls back the same way as the title view: the typed position first, then
            // the secondary classification title, else empty.
            if (StringUtils.isEmpty(mJobDetailBean.getObj().getPositionInput())) {
                if (mJobDetailBean.getObj().getClassifyTwo() == null
                        || StringUtils.isEmpty(mJobDetailBean.getObj().getClassifyTwo().getTitle())) {
                    postName = "";
                } else {
                    postName = mJobDetailBean.getObj().getClassifyTwo().getTitle();
                }
            } else {
                postName = mJobDetailBean.getObj().getPositionInput();
            }
            String sharetext = "";
            // Example: company "X Co." and post "Driver" give "X Co.在找 Driver 等人才"; when both are
            // empty the fixed text 职位分享 is used instead.
            if (companyName.equals("") && postName.equals("")) {
                sharetext = "职位分享";
            } else {
                sharetext = companyName + "在找 " + postName + " 等人才";
            }

            switch (v.getId()) {
                case R.id.applicant_detail_share:

                    mpopwindow = new SharePopwindow(JobDetailActivity.this, singleOnclick);
                    ColorDrawable dw2 = new ColorDrawable(0);
                    mpopwindow.setBackgroundDrawable(dw2);
                    //设置背景颜色变暗
                    mpopwindow.backgroundalpha(JobDetailActivity.this, 0.5f);
                    // 设置好参数之后再show
                    mpopwindow.showAtLocation(getCustomActionBar(), Gravity.BOTTOM, 0, 0);
                case R.id.qqhaoyou:

                    break;
                case R.id.weixinghaoyou:
                    // The second argument selects the share target, 0 here and 1 for the other
                    // item; the web link ends with the job's id as a query value.
                    WxShareHelper.getInstnce().shareWebToWX(mContext, 0, sharetext, getString(R.string.sharing_promotion_title), "http://www.recruit-app.example/web/front/share/job?jobId=" + mJobDetailBean.getObj().getId());
                    mpopwindow.dismiss();

                    break;
                case R.id.pengyouquan:
                    WxShareHelper.getInstnce().shareWebToWX(mContext, 1, sharetext, getString(R.string.sharing_promotion_title), "http://www.recruit-app.example/web/front/share/job?jobId=" + mJobDetailBean.getObj().getId());
                    mpopwindow.dismiss();
                    break;
            }
        }
    });


    @Override
    protected void onResume() {
        super.onResume();
        // The map view follows the activity lifecycle; each callback forwards to the matching
        // BdMapView method after the superclass call.
        bdMapView.mapViewOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bdMapView.mapViewOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bdMapView.mapViewOnDestroy();
        // Location is stopped here too, for the case where no accepted fix ever arrived and it is
        // still running.
        bdLocationUtil.stopLocation();
    }

    //获取职位详情
    private void getJobDetail() {
        // The progress dialog is dismissed on failure and at the end of onResponse, including when
        // the reply is not a success.
        showProgressDialog();
        Map<String, String> jobMap = new ArrayMap<>();
        // The current user id is sent both as customerId and as loginId.
        jobMap.put("customerId", ConstantUtils.UID);
        jobMap.put("loginId", ConstantUtils.UID);

        // The job id goes in the URL path; the user ids go in the form body.
        OkhttpUtil.okHttpPost("https://www.recruit-app.example/web/front/job/get/" + jobId, jobMap, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                // Runs before onResponse; an IOException while reading the body yields null, which
                // onResponse's instanceof check treats as no data.
                JobDetailBean jobDetailBean = null;
                try {
                    String str = response.body().string();
                    jobDetailBean = JSON.parseObject(str, JobDetailBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return jobDetailBean;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                dimissProgressDialog();
            }

            @Override
            public void onResponse(Object response) {
                if (response instanceof JobDetailBean) {
                    mJobDetailBean = (JobDetailBean) response;
                    // Nothing is shown when success is false, but mJobDetailBean still holds the
                    // reply.
                    if (mJobDetailBean.isSuccess()) {
                        // Title: the typed position name if present, else the secondary
                        // classification title; if there is no classification, the view keeps its
                        // layout text.
                        if (StringUtils.isEmpty(mJobDetailBean.getObj().getPositionInput())) {
                            if (mJobDetailBean.getObj().getClassifyTwo() != null) {
                                job_detail_job_name.setText("" + mJobDetailBean.getObj().getClassifyTwo().getTitle());
                            }
                        } else {
                            job_detail_job_name.setText(mJobDetailBean.getObj().getPositionInput());
                        }
                        job_detail_welfare.setText(mJobDetailBean.getObj().getWelfare());
                        job_detail_job_zhize.setText(mJobDetailBean.getObj().getResponsibility());
                        job_detail_job_request.setText(mJobDetailBean.getObj().getDemand());

                        // Seeds the toggle state and the icon from the server so the first right
                        // tap goes to the matching endpoint.
                        isCollect = mJobDetailBean.getObj().isCollect();

                        if (mJobDetailBean.getObj().isCollect()) {
                            getCustomActionBar().setRightDrawble(R.drawable.icon_collection_selected);

                        } else {
                            getCustomActionBar().setRightDrawble(R.drawable.icon_collection_unselected);

                        }


                        job_detail_company_name.setText(mJobDetailBean.getObj().getCustomer().getCompanyName());
                        job_detail_job_company_nature.setText(mJobDetailBean.getObj().getCustomer().getCompanyNature());
                        job_detail_job_company_city.setText(mJobDetailBean.getObj().getCustomer().getCity());
                        job_detail_job_company_hangye.setText(mJobDetailBean.getObj().getCustomer().getCompanyIndustry());
                        // Company size range: both ends are turned to strings and inserted into
                        // the format resource.
                        job_detail_job_company_scale.setText(getString(R.string.item_index_company_person,
                                String.valueOf(mJobDetailBean.getObj().getCustomer().getCompanyUnitStart()),
                                String.valueOf(mJobDetailBean.getObj().getCustomer().getCompanyUnitEnd())));
                        // Open job count and company head image come from the reply's attributes,
                        // not from the job object.
                        job_detail_job_company_zaizhao.setText(getString(R.string.company_detail_jods_num, mJobDetailBean.getAttributes().getJobCount()));
                        ImageLoaderUtils.displayRound(ApplicationWrapper.getInstance().getContext(), job_detail_company_headimg,
                                mJobDetailBean.getAttributes().getHeadPortrait(), 8);
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        // Creation time is taken as epoch milliseconds and shown as a date only,
                        // in the yyyy-MM-dd pattern.
                        job_detail_job_createtime.setText(DateUtils.millis2String(mJobDetailBean.getObj().getCreateTime(), format));
                        job_detail_job_education.setText(mJobDetailBean.getObj().getEducation());
                        job_detail_job_address.setText(mJobDetailBean.getObj().getWorkAddress());
                        job_detail_job_experience.setText(mJobDetailBean.getObj().getWorkyear());
                        job_detail_job_xinzi.setText(getString(R.string.job_detail_xinzi, mJobDetailBean.getObj().getWageStart(), mJobDetailBean.getObj().getWageEnd()));

                        // Already applied: the button is disabled and grey; otherwise it is
                        // enabled and blue. A successful delivery later applies the same disabled
                        // look.
                        if (mJobDetailBean.getObj().isAsk()) {
                            job_detail_delivery.setEnabled(false);
                            job_detail_delivery.setTextColor(getResources().getColor(R.color.grey));
                        } else {
                            job_detail_delivery.setEnabled(true);
                            job_detail_delivery.setTextColor(getResources().getColor(R.color.blue));
                        }

                        // The map is drawn last, after all fields, using whatever location fix
                        // exists at this moment.
                        showAddress();

                    }
                }
                dimissProgressDialog();
            }
        });
    }

    /**
     * Parses companyLatlng as "lat,lng" text; for example "30.5,114.3" gives lat 30.5 and lng
     * 114.3. A missing second part or a non-number throws inside the try, and the map is then not
     * shown. The start coordinates are copied from mResult only if the fix has already arrived.
     */
    private void showAddress() {
        try {
            String companyLatlng = mJobDetailBean.getObj().getCompanyLatlng();
            if(!TextUtils.isEmpty(companyLatlng)){
                String[] latlngs = companyLatlng.split(",");
                double lat = Double.parseDouble(latlngs[0]);
                double lng = Double.parseDouble(latlngs[1]);
                BdMapParam param = new BdMapParam();
                // Mark-plus-navigation mode; the end address, the label address and the work place
                // all come from the job's work address.
                param.setMapShowType(MapShowTypeEnum.TYPE_MARK_NAVICATION.getValue());
                if (mResult != null) {
                    navParam.setStartLat(mResult.getLatitude());
                    navParam.setStartLng(mResult.getLongitude());
                    navParam.setStartAddr(mResult.getAddress());
                }
                navParam.setEndLat(lat);
                navParam.setEndLng(lng);
                navParam.setEndAddr(mJobDetailBean.getObj().getWorkAddress());
                navParam.setAddress(mJobDetailBean.getObj().getWorkAddress());
                navParam.setWorkPlace(mJobDetailBean.getObj().getWorkAddress());
                param.setNavicationParam(navParam);
                bdMapView.calloutMap(param);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    //简历投递

    private void jobDelivery() {

        // hunterCustomerId is the current user; jobId names the job being applied to.
        Map<String, String> jobDeliveryMap = new ArrayMap<>();
        jobDeliveryMap.put("hunterCustomerId", ConstantUtils.UID);
        jobDeliveryMap.put("jobId", jobId);
        // Logs the request parameters at error level.
        Log.e("投递简历入参", JSONObject.toJSONString(jobDeliveryMap));
        OkhttpUtil.okHttpPost("https://www.recruit-app.example/web/front/jobAsk/save", jobDeliveryMap, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                BaseBean baseBean = null;
                try {
                    String str = response.body().string();
                    Log.e("投递简历请求结果", JSONObject.toJSONString(str));
                    baseBean = JSON.parseObject(str, BaseBean.class);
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
                    BaseBean baseBean = (BaseBean) response;
                    // The server message is shown either way; only success disables the button,
                    // matching the look set when the detail says the job was already applied to.
                    if (baseBean.isSuccess()) {
                        ToastUtil.showShort(mContext, baseBean.getMsg());
                        job_detail_delivery.setEnabled(false);
                        job_detail_delivery.setTextColor(getResources().getColor(R.color.grey));
                    } else {
                        ToastUtil.showShort(mContext, baseBean.getMsg());

                    }
                }
            }
        });

    }


    /**
     * 职位收藏
     */
    private void jobCollect() {

        // Same body as cancelJobCollect; only the endpoint differs.
        Map<String, String> jobCollectMap = new ArrayMap<>();
        jobCollectMap.put("customerId", ConstantUtils.UID);
        jobCollectMap.put("jobId", jobId);

        OkhttpUtil.okHttpPost("https://www.recruit-app.example/web/front/jobCollect/save", jobCollectMap, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                BaseBean baseBean = null;
                try {
                    String str = response.body().string();
                    baseBean = JSON.parseObject(str, BaseBean.class);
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
                    BaseBean baseBean = (BaseBean) response;
                    // The state and icon change only on success, so a failed call leaves the
                    // toggle where it was.
                    if (baseBean.isSuccess()) {
                        ToastUtil.showShort(mContext, baseBean.getMsg());
                        getCustomActionBar().setRightDrawble(R.drawable.icon_collection_selected);

                        isCollect = true;
                    } else {
                        ToastUtil.showShort(mContext, baseBean.getMsg());

                    }
                }
            }
        });
    }

    /**
     * 取消收藏
     */
    private void cancelJobCollect() {
        Map<String, String> jobCollectMap = new ArrayMap<>();
        jobCollectMap.put("customerId", ConstantUtils.UID);
        jobCollectMap.put("jobId", jobId);

        OkhttpUtil.okHttpPost("https://www.recruit-app.example/web/front/jobCollect/cancel", jobCollectMap, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                BaseBean baseBean = null;
                try {
                    String str = response.body().string();
                    baseBean = JSON.parseObject(str, BaseBean.class);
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
                    BaseBean baseBean = (BaseBean) response;
                    if (baseBean.isSuccess()) {
                        ToastUtil.showShort(mContext, baseBean.getMsg());
                        // Mirror of collect: on success the icon returns to unselected and
                        // isCollect goes false, so the next right tap collects again.
                        getCustomActionBar().setRightDrawble(R.drawable.icon_collection_unselected);
                        isCollect = false;

                    } else {
                        ToastUtil.showShort(mContext, baseBean.getMsg());

                    }
                }
            }
        });

    }
}
