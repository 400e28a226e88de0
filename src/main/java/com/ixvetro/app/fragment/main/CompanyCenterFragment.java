/*
 * Drives the company user's account screen. It wires a set of rows to one shared click handler
 * that opens the matching activity, shows the company name and header image, and refreshes the
 * application count, point balance and membership status from the server. Data starts from the
 * login record in ConstantUtils, which loadData copies into loginBean. Network calls send the id
 * in ConstantUtils.UID, parse the reply into a bean and write the result to views. Picking a
 * header photo runs through a bottom menu, an activity result under CHOOSE_REQUEST_COMPANY, a file
 * upload and then mHandler, which redraws both header images. init must run before setListener and
 * loadData, since both use the views it looks up.
 */
package com.ixvetro.app.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvetro.app.R;
import com.ixvetro.app.activity.AboutUsActivity;
import com.ixvetro.app.activity.AccountSecurityActivity;
import com.ixvetro.app.activity.EnterpriseCertificationActivity;
import com.ixvetro.app.activity.JobPlacementActivity;
import com.ixvetro.app.activity.JobRefreshActivity;
import com.ixvetro.app.activity.JobsManagementActivity;
import com.ixvetro.app.activity.LoginActivity;
import com.ixvetro.app.activity.MainActivity;
import com.ixvetro.app.activity.MyIntegralActivity;
import com.ixvetro.app.activity.MyPromotionActivity;
import com.ixvetro.app.activity.MyWalletActivity;
import com.ixvetro.app.activity.PublishJobActivity;
import com.ixvetro.app.activity.ResumeDownloadedActivity;
import com.ixvetro.app.activity.ResumeOfApplicationActivity;
import com.ixvetro.app.activity.TallentColletionActivity;
import com.ixvetro.app.base.BaseBean;
import com.ixvetro.app.base.BaseFragment;
import com.ixvetro.app.bean.AskJobCountBean;
import com.ixvetro.app.bean.LoginBean;
import com.ixvetro.app.bean.PayTipsBean;
import com.ixvetro.app.common.CommonPayTipsDialogUtil;
import com.ixvetro.app.impl.SingleOnclick;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.ImageLoaderUtils;
import com.ixvetro.app.util.ImageUtil;
import com.ixvetro.app.util.StringUtils;
import com.ixvetro.app.util.ToastUtil;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;
import com.ixvetro.app.util.sputils.SpUtils;
import com.ixvetro.app.view.bottompopfragmentmenu.BottomMenuFragment;
import com.ixvetro.app.view.bottompopfragmentmenu.MenuItem;
import com.ixvetro.app.view.bottompopfragmentmenu.MenuItemOnClickListener;
import com.netease.nim.erma.ImManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Fragment that takes its layout, view setup and data loading hooks from BaseFragment. Every
 * tappable view in it shares the singleOnclick listener.
 */
public class CompanyCenterFragment extends BaseFragment {
    /**
     * Request code shared by the camera and gallery menu items; onActivityResult only handles
     * results carrying this code. It is public, static and not final, so both the sender and the
     * check read whatever value it holds at that moment.
     */
    public static int CHOOSE_REQUEST_COMPANY = 541;
    private LinearLayout ll_main_company_center_resume;
    private LinearLayout ll_main_company_center_job_refresh;
    private LinearLayout ll_main_company_center_resume_placement;
    private LinearLayout ll_main_company_center_resume_downloaded;
    private LinearLayout ll_main_company_center_job_management;
    private LinearLayout ll_main_company_center_publish_job;
    private LinearLayout ll_main_company_center_about_us;
    private LinearLayout ll_main_company_center_my_promotion;
    private LinearLayout ll_main_company_center_open_membership;
    private LinearLayout ll_main_company_center_account_security;
    private LinearLayout ll_main_company_center_enterprise_certification;
    private LinearLayout ll_main_company_center_enterprise_display;
    private LinearLayout ll_main_company_center_integral_recharge;
    private LinearLayout ll_main_company_center_my_wallet;
    private LinearLayout ll_main_company_center_logout;
    private ImageView iv_top_bg;
    private ImageView iv_bottom_bg;
    private TextView company_center_perfect_info;
    private TextView tv_resume_of_application_num;
    private TextView company_center_integral;
    private LinearLayout company_center_integral_layout;
    private TextView company_center_vip_name;
    private TextView company_center_vip_days;
    private LinearLayout company_center_vip_layout;
    private TextView company_center_company_name;
    /**
     * Header image address taken from the login record. It is empty when the record has no image
     * object, and then the default header images stay in place.
     */
    private String url;
    /**
     * Set in loadData from ConstantUtils.LoginInfo. The account-security click reads the phone
     * from it, so that click depends on loadData having run.
     */
    private LoginBean loginBean;
    public static final String UPDATE_COMPANY_CENTER_RED_POINT = "UPDATE_COMPANY_CENTER_RED_POINT";

    /**
     * One listener for all rows, wrapped in SingleOnclick, that dispatches on view id. A fresh
     * Intent is made per click and reused by whichever branch runs, including the logout menu
     * callback that captures it and uses it later.
     */
    SingleOnclick singleOnclick = new SingleOnclick(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.company_center_perfect_info:
                    intent.setClass(getActivity(), EnterpriseCertificationActivity.class);
                    startActivity(intent);
                    break;
                case R.id.iv_top_bg:
                    // Header tap builds a two-item bottom menu. Its items start the camera or the
                    // gallery with CHOOSE_REQUEST_COMPANY, so the chosen image comes back through
                    // onActivityResult.
                    final BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
                    List<MenuItem> menuItems = new ArrayList<>();

                    final MenuItem takePhotoItem = new MenuItem();
                    takePhotoItem.setText(getString(R.string.take_photo));
                    takePhotoItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, takePhotoItem) {
                        @Override
                        public void onClickMenuItem(View v, MenuItem menuItem) {
                            // The menu items only start capture or picking; nothing else happens
                            // in this fragment until the result returns.
                            ImageUtil.takePhoto(getActivity(), CHOOSE_REQUEST_COMPANY);
                        }
                    });

                    final MenuItem photoItem = new MenuItem();
                    photoItem.setText(getString(R.string.picture_upload));
                    photoItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, photoItem) {
                        @Override
                        public void onClickMenuItem(View v, MenuItem menuItem) {
                            ImageUtil.selectPhoto(getActivity(), CHOOSE_REQUEST_COMPANY, 1);
                        }
                    });


                    menuItems.add(takePhotoItem);
                    menuItems.add(photoItem);
                    bottomMenuFragment.setMenuItems(menuItems);
                    // Shown through the activity's FragmentManager under a fixed tag; the logout
                    // menu uses the same tag.
                    bottomMenuFragment.show(getActivity().getFragmentManager(), "BottomMenuFragment");

                    break;
                case R.id.ll_main_company_center_resume:
                    intent.setClass(getActivity(), ResumeOfApplicationActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_main_company_center_job_refresh:
                    intent.setClass(getActivity(), JobRefreshActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_main_company_center_resume_placement:
                    intent.setClass(getActivity(), JobPlacementActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_main_company_center_resume_downloaded:
                    intent.setClass(getActivity(), ResumeDownloadedActivity.class);
                    startActivity(intent);
                    break;
                // This row has no field; setListener looks it up from getView() instead.
                case R.id.ll_main_company_center_tallent_collection:
                    intent.setClass(getActivity(), TallentColletionActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_main_company_center_job_management:
                    intent.setClass(getActivity(), JobsManagementActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_main_company_center_publish_job:
                    intent.setClass(getActivity(), PublishJobActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_main_company_center_about_us:
                    intent.setClass(getActivity(), AboutUsActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_main_company_center_my_promotion:
                    intent.setClass(getActivity(), MyPromotionActivity.class);
                    startActivity(intent);
                    break;
                // This row and integral recharge both open MyIntegralActivity. The only difference
                // is the isFromVip extra, true here and false there.
                case R.id.ll_main_company_center_open_membership:
                    intent.putExtra("isFromVip", true);
                    intent.setClass(getActivity(), MyIntegralActivity.class);
                    getActivity().startActivity(intent);
                    break;
                case R.id.ll_main_company_center_account_security:
                    intent.setClass(getActivity(), AccountSecurityActivity.class);
                    // Passes the phone from the login record. loginBean stays null until loadData
                    // has run.
                    intent.putExtra("USER_PHONE", loginBean.getObj().getPhone());
                    startActivity(intent);
                    break;
                case R.id.ll_main_company_center_enterprise_certification:
                    intent.setClass(getActivity(), EnterpriseCertificationActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_main_company_center_enterprise_display:
                    // The dialog is requested with code 7. Confirming and the no-dialog path both
                    // submit the display request, while cancel leaves everything as it was.
                    CommonPayTipsDialogUtil.getInstance(getActivity())
                            .showDialog(7, new CommonPayTipsDialogUtil.DialogClickListener() {
                                @Override
                                public void onComfirmClick() {
                                    upCompanyShow();
                                }

                                @Override
                                public void onNoShowDialogOp() {
                                    upCompanyShow();
                                }

                                @Override
                                public void onCancelClick() {

                                }
                            });
                    break;
                case R.id.ll_main_company_center_integral_recharge:
                    intent.putExtra("isFromVip", false);
                    intent.setClass(getActivity(), MyIntegralActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_main_company_center_my_wallet:
                    intent.setClass(getActivity(), MyWalletActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_main_company_center_logout:
                    // Logout goes through a one-item red bottom menu, so the first tap on the row
                    // only opens the menu and does not sign out.
                    final BottomMenuFragment logoutFragment = new BottomMenuFragment();
                    List<MenuItem> logoutItems = new ArrayList<>();

                    final MenuItem logoutItem = new MenuItem();
                    logoutItem.setText(getString(R.string.main_company_center_logout));
                    logoutItem.setStyle(MenuItem.MenuItemStyle.RED);
                    logoutItem.setMenuItemOnClickListener(new MenuItemOnClickListener(logoutFragment, logoutItem) {
                        @Override
                        public void onClickMenuItem(View v, MenuItem menuItem) {
                            // Signs out of the messaging manager, then opens the login screen with
                            // the captured intent. It blanks the three stored login keys by
                            // writing empty strings and finishes the host activity, so going back
                            // does not return here.
                            ImManager.logout();
                            intent.setClass(getActivity(), LoginActivity.class);
                            startActivity(intent);
                            SpUtils.getInstance(getActivity()).setString("login_user_id", "");
                            SpUtils.getInstance(getActivity()).setString("login_account_info", "");
                            SpUtils.getInstance(getActivity()).setString("login_info", "");
                            getActivity().finish();
                        }
                    });


                    logoutItems.add(logoutItem);
                    logoutFragment.setMenuItems(logoutItems);
                    logoutFragment.show(getActivity().getFragmentManager(), "BottomMenuFragment");

                    break;
            }
        }
    });
    /**
     * Handler bound to the looper of the thread that creates the fragment. The upload callback
     * sends it what 0 with the chosen image path, so both header views are redrawn here and not
     * inside the network callback.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Other message codes are ignored. The top view gets the circular company head and the
            // bottom view a blurred copy of the same image.
            if (msg.what == 0) {
                Bundle bundle = msg.getData();
                ImageLoaderUtils.displayCompanyHeadCircle(getContext(), iv_top_bg, bundle.getString("imgUrl"));
                ImageLoaderUtils.displayBlur(getContext(), iv_bottom_bg, bundle.getString("imgUrl"));
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.main_company_center_layout;
    }

    @Override
    protected void init(View view) {
        // Looks up every view this fragment uses. setListener and loadData dereference these
        // fields, so both rely on this having run first.
        company_center_integral_layout = (LinearLayout) view.findViewById(R.id.company_center_integral_layout);
        company_center_integral = (TextView) view.findViewById(R.id.company_center_integral);
        company_center_vip_layout = (LinearLayout) view.findViewById(R.id.company_center_vip_layout);
        company_center_vip_name = (TextView) view.findViewById(R.id.company_center_vip_name);
        company_center_vip_days = (TextView) view.findViewById(R.id.company_center_vip_days);
        company_center_company_name = (TextView) view.findViewById(R.id.company_center_company_name);
        ll_main_company_center_resume = (LinearLayout) view.findViewById(R.id.ll_main_company_center_resume);
        ll_main_company_center_job_refresh = (LinearLayout) view.findViewById(R.id.ll_main_company_center_job_refresh);
        ll_main_company_center_resume_placement = (LinearLayout) view.findViewById(R.id.ll_main_company_center_resume_placement);
        ll_main_company_center_resume_downloaded = (LinearLayout) view.findViewById(R.id.ll_main_company_center_resume_downloaded);
        ll_main_company_center_job_management = (LinearLayout) view.findViewById(R.id.ll_main_company_center_job_management);
        ll_main_company_center_publish_job = (LinearLayout) view.findViewById(R.id.ll_main_company_center_publish_job);
        ll_main_company_center_about_us = (LinearLayout) view.findViewById(R.id.ll_main_company_center_about_us);
        ll_main_company_center_my_promotion = (LinearLayout) view.findViewById(R.id.ll_main_company_center_my_promotion);
        ll_main_company_center_open_membership = (LinearLayout) view.findViewById(R.id.ll_main_company_center_open_membership);
        ll_main_company_center_account_security = (LinearLayout) view.findViewById(R.id.ll_main_company_center_account_security);
        ll_main_company_center_enterprise_certification = (LinearLayout) view.findViewById(R.id.ll_main_company_center_enterprise_certification);
        ll_main_company_center_enterprise_display = (LinearLayout) view.findViewById(R.id.ll_main_company_center_enterprise_display);
        ll_main_company_center_integral_recharge = (LinearLayout) view.findViewById(R.id.ll_main_company_center_integral_recharge);
        ll_main_company_center_my_wallet = (LinearLayout) view.findViewById(R.id.ll_main_company_center_my_wallet);
        ll_main_company_center_logout = (LinearLayout) view.findViewById(R.id.ll_main_company_center_logout);
        company_center_perfect_info = (TextView) view.findViewById(R.id.company_center_perfect_info);
        // The prompt to complete company info is hidden only here, at view setup, if
        // MainActivity.isComplete is already true. It is not checked again on resume.
        if (MainActivity.isComplete) {
            company_center_perfect_info.setVisibility(View.GONE);
        }
        iv_bottom_bg = (ImageView) view.findViewById(R.id.iv_bottom_bg);
        iv_top_bg = (ImageView) view.findViewById(R.id.iv_top_bg);
        tv_resume_of_application_num = (TextView) view.findViewById(R.id.tv_resume_of_application_num);
    }

    @Override
    protected void loadData() {
        // Copies the shared login record. If it has no image object, url becomes empty and the
        // header keeps its default images.
        loginBean = ConstantUtils.LoginInfo;
        url = loginBean.getAttributes().getImage() == null ? "" : loginBean.getAttributes().getImage().getHeadPortrait();
        if (!StringUtils.isEmpty(url)) {
            ImageLoaderUtils.displayCompanyHeadCircle(getContext(), iv_top_bg, url);
            ImageLoaderUtils.displayBlur(getContext(), iv_bottom_bg, url);
        }

        // The application count and membership are fetched here; points are loaded from onResume
        // and onHiddenChanged.
        company_center_company_name.setText(loginBean.getObj().getCompanyName());
        getAskJobNum();
        getIsMember();//会员信息
    }

    /**
     * Posts the login id and updates the application badge. A read error leaves the bean null and
     * a failed call does nothing, so in both cases the badge keeps its previous state. A count of
     * 0 hides the badge; any other count, say 12, is shown as the text 12.
     */
    public void getAskJobNum(){
        Map<String, String> paramsResumeCount = new ArrayMap<>();
        paramsResumeCount.put("loginId", ConstantUtils.UID);
        OkhttpUtil.okHttpPost("https://www.jobs-portal.example/web/front/jobAsk/getCount", paramsResumeCount, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                AskJobCountBean bean=null;
                try {
                    // The body is read as a string and parsed with fastjson into AskJobCountBean.
                    // An IOException is printed and null is returned.
                    bean=JSON.parseObject(response.body().string(),AskJobCountBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return bean;
            }

            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(Object response) {
                // A null value fails this check, so a read error never reaches the view updates.
                if(response instanceof AskJobCountBean){
                    AskJobCountBean bean= (AskJobCountBean)response;
                    if(bean.isSuccess()){
                        if(bean.getObj().getCount()==0){
                            tv_resume_of_application_num.setVisibility(View.GONE);
                        }else {
                            tv_resume_of_application_num.setText(String.valueOf(bean.getObj().getCount()));
                            tv_resume_of_application_num.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    //剩余积分：每次回到"我的"页及上企业展示后显示当前积分
    public void loadIntegral() {
        // Hands the points TextView and a format string to MyIntegralActivity.loadIntegral, which
        // fills the %s placeholder.
        MyIntegralActivity.loadIntegral(company_center_integral, "剩余积分:%s");
    }

    @Override
    public void onResume() {
        // Runs on every return to the fragment, so points and membership follow changes made in
        // the screens opened from here.
        super.onResume();
        loadIntegral();
        getIsMember();//会员信息
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again after being hidden, only points are refreshed;
        // membership waits for the next onResume.
        if (!hidden) {
            loadIntegral();
        }
    }

    @Override
    protected void setListener() {
        // Attaches the shared listener to every clickable view. It needs the fields assigned by
        // init, and it needs getView() to be non-null for the talent row.
        super.setListener();
        iv_top_bg.setOnClickListener(singleOnclick);
        ll_main_company_center_resume.setOnClickListener(singleOnclick);
        ll_main_company_center_job_refresh.setOnClickListener(singleOnclick);
        ll_main_company_center_resume_placement.setOnClickListener(singleOnclick);
        ll_main_company_center_resume_downloaded.setOnClickListener(singleOnclick);
        ll_main_company_center_job_management.setOnClickListener(singleOnclick);
        getView().findViewById(R.id.ll_main_company_center_tallent_collection).setOnClickListener(singleOnclick);
        ll_main_company_center_publish_job.setOnClickListener(singleOnclick);
        ll_main_company_center_about_us.setOnClickListener(singleOnclick);
        ll_main_company_center_my_promotion.setOnClickListener(singleOnclick);
        ll_main_company_center_open_membership.setOnClickListener(singleOnclick);
        ll_main_company_center_account_security.setOnClickListener(singleOnclick);
        ll_main_company_center_enterprise_certification.setOnClickListener(singleOnclick);
        ll_main_company_center_enterprise_display.setOnClickListener(singleOnclick);
        ll_main_company_center_integral_recharge.setOnClickListener(singleOnclick);
        ll_main_company_center_my_wallet.setOnClickListener(singleOnclick);
        ll_main_company_center_logout.setOnClickListener(singleOnclick);
        company_center_perfect_info.setOnClickListener(singleOnclick);
    }

    /**
     * Posts the customer id to put the company on display. On success it shows a confirmation and
     * reloads points; otherwise it shows the server's message. A failed call or an unreadable body
     * shows nothing.
     */
    private void upCompanyShow() {
        Map<String, String> params = new ArrayMap<>();
        params.put("customerId", ConstantUtils.UID);
        OkhttpUtil.okHttpPost("https://www.jobs-portal.example/web/front/homePage/company/show", params, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                BaseBean result = null;
                try {
                    result = JSON.parseObject(response.body().string(), BaseBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(Object response) {
                if (response instanceof BaseBean) {
                    BaseBean base = (BaseBean) response;
                    if (base.isSuccess()) {
                        ToastUtil.showWithDuration(getActivity(), "上企业展示成功", 6000);
                        loadIntegral();
                    } else {
                        ToastUtil.showWithDuration(getActivity(), base.getMsg(), 6000);
                    }
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for CHOOSE_REQUEST_COMPANY with RESULT_OK are handled. A cancelled pick or
        // an empty selection list does nothing.
        if (CHOOSE_REQUEST_COMPANY == requestCode) {
            if (getActivity().RESULT_OK == resultCode) { // 图片选择
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() > 0) {
                    // Only the first selected item is used. Its local path is the file that gets
                    // uploaded and, after a successful upload, the image shown in the header.
                    final String imgUrl = selectList.get(0).getPath();
                    File file = new File(imgUrl);
                    Map<String, String> paramsUpload = new ArrayMap<>();
                    paramsUpload.put("customerId", ConstantUtils.UID);
                    // The file goes under the form field named file, sent together with the
                    // customer id and a type of 1.
                    paramsUpload.put("type", "1");
                    OkhttpUtil.okHttpUploadFile("https://www.jobs-portal.example/web/front/img/upload_map", file, "file", "image", paramsUpload, new CallBackUtil() {
                        @Override
                        public Object onParseResponse(Call call, Response response) {
                            try {
                                // Success is read only from the success flag of the raw JSON. When
                                // it is true, the local path goes to mHandler as what 0; otherwise
                                // a failure toast is shown. The method returns null and onResponse
                                // is empty, so nothing else follows the upload.
                                JSONObject obj = (JSONObject) JSONObject.parse(response.body().string());
                                if (obj.getBoolean("success")) {
                                    Message msg = new Message();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("imgUrl", imgUrl);
                                    msg.setData(bundle);
                                    msg.what = 0;
                                    mHandler.sendMessage(msg);
                                } else {
                                    ToastUtil.showShort(getActivity(), "上传失败");
                                }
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

                        }
                    });
                }
            }
        }
    }


    /**
     * Asks whether the customer is a member, sending type 1 and the customer id, and sets the
     * membership block from the reply.
     */
    public void getIsMember(){

       Map<String, String> paramsResumeCount = new ArrayMap<>();
       paramsResumeCount.put("type", String.valueOf(1));
       paramsResumeCount.put("customerId", ConstantUtils.UID);
        OkhttpUtil.okHttpPost("https://www.jobs-portal.example/web/front/customer/isMember", paramsResumeCount, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                PayTipsBean bean=null;
                try {
                    // Parses the body into PayTipsBean. An IOException is printed and leaves the
                    // bean null, which the instanceof check below then rejects.
                    bean=JSON.parseObject(response.body().string(),PayTipsBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return bean;
            }

            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(Object response) {
                if(response instanceof PayTipsBean){
                    PayTipsBean bean= (PayTipsBean)response;
                    // There are three outcomes. A current member sees the name and end date. A
                    // non-member with no member name has the block hidden. A non-member with a
                    // name keeps the block visible, showing the name and an expired notice. An
                    // unsuccessful reply, a failed call or a parse error leaves the block
                    // unchanged.
                    if(bean.isSuccess()){
                        if(bean.getObj().isMember()){
                            company_center_vip_layout.setVisibility(View.VISIBLE);
                            company_center_vip_name.setText(bean.getObj().getMemberName());
                            company_center_vip_days.setText("截止日期："+bean.getObj().getMemberDate());
                        }else{
                            if(StringUtils.isEmpty(bean.getObj().getMemberName())){
                                company_center_vip_layout.setVisibility(View.GONE);
                            }else{
                                company_center_vip_layout.setVisibility(View.VISIBLE);
                                company_center_vip_name.setText(bean.getObj().getMemberName());
                                company_center_vip_days.setText("会员已过期");
                            }
                        }
                    }
                }
            }
        });
    }
}
