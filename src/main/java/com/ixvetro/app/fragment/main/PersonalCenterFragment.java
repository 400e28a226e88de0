/*
 * Runs the job seeker's "personal center" screen. It fills the header with the avatar, name and
 * points taken from the shared login info, and shows a count badge on the interview-invitation
 * entry. Most rows open another activity through the one onClick switch. A few rows do more: they
 * change the avatar through a bottom menu, an upload and mHandler; they refresh or pin the résumé
 * through a pay-tips dialog or a popup; and they log out. The pin popup reads prices from
 * mPackageBean, which getIntegralPackage fills in the background from init. After an action
 * succeeds, and whenever the screen becomes visible again, loadIntegral re-reads the points.
 */
package com.ixvetro.app.fragment.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvetro.app.ApplicationWrapper;
import com.ixvetro.app.R;
import com.ixvetro.app.activity.AboutUsActivity;
import com.ixvetro.app.activity.AccountSecurityActivity;
import com.ixvetro.app.activity.ApplicantResumeActivity;
import com.ixvetro.app.activity.InterviewInvitationListActivity;
import com.ixvetro.app.activity.JobColletionActivity;
import com.ixvetro.app.activity.LoginActivity;
import com.ixvetro.app.activity.MainActivity;
import com.ixvetro.app.activity.MyDeliveryActivity;
import com.ixvetro.app.activity.MyIntegralActivity;
import com.ixvetro.app.activity.MyPromotionActivity;
import com.ixvetro.app.activity.MyWalletActivity;
import com.ixvetro.app.activity.PersonalCertificationActivity;
import com.ixvetro.app.activity.WhoLooksMeActivity;
import com.ixvetro.app.base.BaseBean;
import com.ixvetro.app.base.BaseFragment;
import com.ixvetro.app.bean.AskJobCountBean;
import com.ixvetro.app.bean.LoginBean;
import com.ixvetro.app.bean.TopResumePackageBean;
import com.ixvetro.app.common.CommonPayTipsDialogUtil;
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
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.erma.ImManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 个人中心
 */
public class PersonalCenterFragment extends BaseFragment implements View.OnClickListener {
    /**
     * personal_center_perfect_info is the "complete your info" prompt, and
     * tv_interview_invitation_num is the badge that getAskJobNum fills or hides.
     */
    private TextView personal_center_integral, personal_center_user_name, personal_center_perfect_info, tv_interview_invitation_num;
    private ImageView iv_bottom_bg, iv_top_bg;
    /**
     * Avatar address from the login info, or "" when the login info has no image object.
     */
    private String url;
    private LinearLayout ll_main_personal_center_resume, ll_main_personal_refresh_resume,
            ll_main_personal_resume_placement, ll_main_personal_my_resume,
            ll_main_personal_my_promotion, ll_main_personal_about_us, ll_personal_center_account_security,
            ll_personal_center_certification,
            ll_personal_center_my_collections,
            ll_personal_center_my_integral, ll_personal_center_my_wallet,
            ll_personal_center_logout;
    /**
     * Set only in loadData, so any click handler that reads it (account security, certification)
     * depends on loadData having run first.
     */
    private LoginBean mLoginBean;
    /**
     * One request code is used for both the camera and the gallery, so onActivityResult treats
     * their results the same way.
     */
    public static int CHOOSE_REQUEST_PERSONAL = 31;
    public static final String UPDATE_PERSONAL_CENTER_RED_POINT = "UPDATE_PERSONAL_CENTER_RED_POINT";
    /**
     * A new popup is built on each showPopupWindow call, and this field always points to the
     * latest one, which the close button and topResume dismiss.
     */
    private PopupWindow mPopWindow;
    private LinearLayout poppup_jobs_placement_close;
    private Button btn_placement_one_day, btn_placement_three_day, btn_placement_seven_day;
    private RelativeLayout rl_placement_one_day, rl_placement_three_day, rl_placement_seven_day;
    /**
     * Stays null until the package request in init answers; while it is null, the pin popup keeps
     * the layout's own texts.
     */
    private TopResumePackageBean mPackageBean;
    /**
     * Pin level sent as "level" by topResume: "1" for the one-day button, "2" for three days, "3"
     * for seven days.
     */
    private String mLevel = "1";

    //初始化按钮的点击事件
    @Override
    protected void setListener() {
        // Uses the views that init assigned, so init has to run before this method or every
        // setOnClickListener call throws on a null field.
        super.setListener();
        iv_top_bg.setOnClickListener(this);
        ll_main_personal_center_resume.setOnClickListener(this);
        ll_main_personal_refresh_resume.setOnClickListener(this);
        ll_main_personal_resume_placement.setOnClickListener(this);
        ll_main_personal_my_resume.setOnClickListener(this);
        ll_main_personal_my_promotion.setOnClickListener(this);
        ll_main_personal_about_us.setOnClickListener(this);
        ll_personal_center_account_security.setOnClickListener(this);
        ll_personal_center_certification.setOnClickListener(this);
        ll_personal_center_my_collections.setOnClickListener(this);
        ll_personal_center_my_integral.setOnClickListener(this);
        ll_personal_center_my_wallet.setOnClickListener(this);
        ll_personal_center_logout.setOnClickListener(this);
        personal_center_perfect_info.setOnClickListener(this);
        // These two rows are never kept in fields, so they are looked up from the fragment's root
        // view and still go through onClick by id.
        getView().findViewById(R.id.ll_personal_center_my_delivery).setOnClickListener(this);
        getView().findViewById(R.id.ll_personal_center_who_looks_me).setOnClickListener(this);
    }

    @Override
    protected void init(View view) {
        // Starts the request for package category 2 before any view is bound, so the prices may
        // already be in mPackageBean when the user opens the pin popup.
        getIntegralPackage(2);
        personal_center_integral = view.findViewById(R.id.personal_center_integral);
        personal_center_user_name = view.findViewById(R.id.personal_center_user_name);
        ll_main_personal_center_resume = view.findViewById(R.id.ll_main_personal_center_resume);
        ll_main_personal_refresh_resume = view.findViewById(R.id.ll_main_personal_refresh_resume);
        ll_main_personal_resume_placement = view.findViewById(R.id.ll_main_personal_resume_placement);
        ll_main_personal_my_resume = view.findViewById(R.id.ll_main_personal_my_resume);
        ll_main_personal_my_promotion = view.findViewById(R.id.ll_main_personal_my_promotion);
        ll_main_personal_about_us = view.findViewById(R.id.ll_main_personal_about_us);
        ll_personal_center_account_security = view.findViewById(R.id.ll_personal_center_account_security);
        ll_personal_center_certification = view.findViewById(R.id.ll_personal_center_certification);
        ll_personal_center_my_collections = view.findViewById(R.id.ll_personal_center_my_collections);
        ll_personal_center_my_integral = view.findViewById(R.id.ll_personal_center_my_integral);
        ll_personal_center_my_wallet = view.findViewById(R.id.ll_personal_center_my_wallet);
        ll_personal_center_logout = view.findViewById(R.id.ll_personal_center_logout);
        iv_bottom_bg = view.findViewById(R.id.iv_bottom_bg);
        iv_top_bg = view.findViewById(R.id.iv_top_bg);
        personal_center_perfect_info = view.findViewById(R.id.personal_center_perfect_info);
        // Hides the "complete info" prompt only when MainActivity's static flag is set at the
        // moment the view is built; it is not shown again later in this class.
        if (MainActivity.isComplete) {
            personal_center_perfect_info.setVisibility(View.GONE);
        }
        tv_interview_invitation_num = view.findViewById(R.id.tv_interview_invitation_num);
    }

    //获取用户信息
    @Override
    protected void loadData() {
        // Copies the reference held in ConstantUtils.LoginInfo; name, phone and ID number for
        // later clicks all come from this object.
        mLoginBean = ConstantUtils.LoginInfo;
        // When the image object exists but has no head portrait, url may be empty or null, and the
        // check below then skips both image loads.
        url = mLoginBean.getAttributes().getImage() == null?"":mLoginBean.getAttributes().getImage().getHeadPortrait();
        if (!StringUtils.isEmpty(url)) {
            ImageLoaderUtils.displayCompanyHeadCircle(getContext(), iv_top_bg, url);
            ImageLoaderUtils.displayBlur(getContext(), iv_bottom_bg, url);
        }
        // Fills the format string with the points from login time; onResume and onHiddenChanged
        // overwrite this through loadIntegral.
        personal_center_integral.setText(getString(R.string.personal_center_integral,mLoginBean.getObj().getIntegral()));
        personal_center_user_name.setText(mLoginBean.getObj().getName());
        // Asks the server for the count shown on the invitation badge; this is only called from
        // loadData.
        getAskJobNum();
    }

    //每次回到"我的"页都显示当前积分
    @Override
    public void onResume() {
        // Refreshes the points each time the fragment resumes, for example on return from a
        // recharge or points activity.
        super.onResume();
        loadIntegral();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment that is hidden and shown in place gets onHiddenChanged, not onResume, so the
        // points are reloaded here too when it becomes visible.
        if (!hidden) {
            loadIntegral();
        }
    }

    private void loadIntegral() {
        // Hands the text view and its unformatted format string to
        // MyIntegralActivity.loadIntegral, which fetches and writes the current points.
        MyIntegralActivity.loadIntegral(personal_center_integral, personal_center_integral.getContext().getString(R.string.personal_center_integral));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_personal_center_layout;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    public void onClick(final View v) {
        // One Intent is shared by most branches below; the logout listener also captures it and
        // later sets its target to LoginActivity.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_top_bg:
                // The avatar tap opens a bottom menu with two entries, camera and gallery; both
                // use CHOOSE_REQUEST_PERSONAL, so the chosen image comes back through
                // onActivityResult.
                final BottomMenuFragment bottomMenuFragmentOne = new BottomMenuFragment();
                List<MenuItem> menuItems = new ArrayList<>();
                MenuItem menuItem = new MenuItem();
                menuItem.setText(getString(R.string.take_photo));
                menuItem.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragmentOne, menuItem) {
                    @Override
                    public void onClickMenuItem(View v, MenuItem menuItem) {
                        //拍照
                        ImageUtil.takePhoto(getActivity(), CHOOSE_REQUEST_PERSONAL);
                    }
                });
                MenuItem menuItemTwo = new MenuItem();
                menuItemTwo.setText(getString(R.string.picture_upload));
                menuItemTwo.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragmentOne, menuItemTwo) {
                    @Override
                    public void onClickMenuItem(View v, MenuItem menuItem) {
                        //从图库选择图片
                        ImageUtil.selectPhoto(getActivity(), CHOOSE_REQUEST_PERSONAL, 1);
                    }
                });
                menuItems.add(menuItem);
                menuItems.add(menuItemTwo);
                bottomMenuFragmentOne.setMenuItems(menuItems);
                // Shown with the activity's framework FragmentManager and not a child manager; the
                // tag string is the same one the logout menu uses.
                bottomMenuFragmentOne.show(getActivity().getFragmentManager(), "BottomMenuFragment");
                break;
            case R.id.ll_main_personal_center_resume:
                //面试邀请
                startActivity(intent.setClass(getActivity(), InterviewInvitationListActivity.class));
                break;
            // The refresh goes through CommonPayTipsDialogUtil with type 2; refreshResume runs
            // after a confirm, or at once when onNoShowDialogOp fires; cancel does nothing.
            case R.id.ll_main_personal_refresh_resume:
                //刷新简历
                CommonPayTipsDialogUtil.getInstance(getActivity()).showDialog(2, new CommonPayTipsDialogUtil.DialogClickListener() {
                    @Override
                    public void onComfirmClick() {
                        refreshResume();
                    }

                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onNoShowDialogOp() {
                        refreshResume();
                    }
                });
                break;
            // Opens the pin-duration popup, anchored to the tapped row.
            case R.id.ll_main_personal_resume_placement:
                //简历置顶
                showPopupWindow(v);
                break;
            case R.id.ll_main_personal_my_resume:
                //我的简历
                startActivity(new Intent().setClass(getActivity(), ApplicantResumeActivity.class));
                break;
            case R.id.ll_main_personal_my_promotion:
                //我的推广
                startActivity(new Intent().setClass(getActivity(), MyPromotionActivity.class));
                break;
            case R.id.ll_main_personal_about_us:
                //关于我们
                startActivity(intent.setClass(getActivity(), AboutUsActivity.class));
                break;
            case R.id.ll_personal_center_account_security:
                //账号安全
                intent.setClass(getActivity(), AccountSecurityActivity.class);
                // Passes the phone number from the login info under the key "USER_PHONE".
                intent.putExtra("USER_PHONE", mLoginBean.getObj().getPhone());
                startActivity(intent);
                break;
            case R.id.ll_personal_center_certification:
                //个人认证
                intent.setClass(getActivity(), PersonalCertificationActivity.class);
                // Passes the stored name and ID number so the certification screen can start with
                // them.
                intent.putExtra("NAME", mLoginBean.getObj().getName());
                intent.putExtra("IDCARD", mLoginBean.getObj().getIdentity());
                startActivity(intent);
                break;
            case R.id.ll_personal_center_my_collections:
                //我的收藏
                startActivity(intent.setClass(getActivity(), JobColletionActivity.class));
                break;
            case R.id.ll_personal_center_my_delivery:
                //我的投递
                startActivity(intent.setClass(getActivity(), MyDeliveryActivity.class));
                break;
            case R.id.ll_personal_center_who_looks_me:
                //谁看过我
                startActivity(intent.setClass(getActivity(), WhoLooksMeActivity.class));
                break;
            // The points activity is opened with "isFromVip" false; the popup's recharge link
            // opens the same activity without that extra.
            case R.id.ll_personal_center_my_integral:
                //我的积分
                intent.putExtra("isFromVip", false);
                startActivity(intent.setClass(getActivity(), MyIntegralActivity.class));
                break;
            case R.id.ll_personal_center_my_wallet:
                //我的钱包
                startActivity(intent.setClass(getActivity(), MyWalletActivity.class));
                break;
            // Logout asks for confirmation through a one-entry bottom menu styled red.
            case R.id.ll_personal_center_logout:
                //退出登录,清空本地存储的用户信息
                final BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
                List<MenuItem> menuItemList = new ArrayList<>();
                MenuItem menuItemLogout = new MenuItem();
                menuItemLogout.setText(getString(R.string.main_company_center_logout));
                menuItemLogout.setStyle(MenuItem.MenuItemStyle.RED);
                menuItemLogout.setMenuItemOnClickListener(new MenuItemOnClickListener(bottomMenuFragment, menuItemLogout) {
                    @Override
                    public void onClickMenuItem(View v, MenuItem menuItem) {
                        // Logs out of the IM session first. It then opens LoginActivity, clears
                        // the three stored login keys to empty strings, and finishes the hosting
                        // activity, so the app is left on the login screen.
                        ImManager.getInstance();
                        ImManager.logout();
                        intent.setClass(getActivity(), LoginActivity.class);
                        startActivity(intent);
                        SpUtils.getInstance(getActivity()).setString("login_user_id", "");
                        SpUtils.getInstance(getActivity()).setString("login_account_info", "");
                        SpUtils.getInstance(getActivity()).setString("login_info", "");
                        // finish runs after startActivity and after the preferences are cleared,
                        // so the new login screen finds no saved session.
                        getActivity().finish();
                    }
                });
                menuItemList.add(menuItemLogout);
                bottomMenuFragment.setMenuItems(menuItemList);
                bottomMenuFragment.show(getActivity().getFragmentManager(), "BottomMenuFragment");
                break;
            case R.id.personal_center_perfect_info:
                //完善信息
                startActivity(intent.setClass(getActivity(), ApplicantResumeActivity.class));
                break;
            case R.id.poppup_jobs_placement_close:
                mPopWindow.dismiss();
                break;
            // Tapping a duration button both picks the level and sends the pin request; tapping
            // the row around it only moves the highlight below and sends nothing.
            case R.id.btn_placement_one_day:
                mLevel = "1";
                topResume();
                break;
            case R.id.btn_placement_three_day:
                mLevel = "2";
                topResume();
                break;
            case R.id.btn_placement_seven_day:
                mLevel = "3";
                topResume();
                break;
            // The row cases only swap button backgrounds, one selected and two unselected; mLevel
            // stays as it was until a button itself is tapped.
            case R.id.rl_placement_one_day:
                btn_placement_one_day.setBackground(getResources().getDrawable(R.drawable.job_placement_button_background));
                btn_placement_three_day.setBackground(getResources().getDrawable(R.drawable.job_placement_button_unselected_background));
                btn_placement_seven_day.setBackground(getResources().getDrawable(R.drawable.job_placement_button_unselected_background));
                break;
            case R.id.rl_placement_three_day:
                btn_placement_one_day.setBackground(getResources().getDrawable(R.drawable.job_placement_button_unselected_background));
                btn_placement_three_day.setBackground(getResources().getDrawable(R.drawable.job_placement_button_background));
                btn_placement_seven_day.setBackground(getResources().getDrawable(R.drawable.job_placement_button_unselected_background));
                break;
            case R.id.rl_placement_seven_day:
                btn_placement_one_day.setBackground(getResources().getDrawable(R.drawable.job_placement_button_unselected_background));
                btn_placement_three_day.setBackground(getResources().getDrawable(R.drawable.job_placement_button_unselected_background));
                btn_placement_seven_day.setBackground(getResources().getDrawable(R.drawable.job_placement_button_background));
                break;
            default:
                break;
        }
    }

    /**
     * 上传选择的头像
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the request code shared by the camera and the gallery, and only results
        // with RESULT_OK; a cancelled pick does nothing.
        if (CHOOSE_REQUEST_PERSONAL == requestCode && Activity.RESULT_OK == resultCode) {
            // PictureSelector decodes the media list from the result intent; an empty or null list
            // ends the method without a request.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                // Only the first picked item is uploaded, and its local path is used both as the
                // file to send and as the image shown afterwards.
                LocalMedia media = selectList.get(0);
                final String imgUrl = media.getPath();
                File file = new File(imgUrl);
                // Form fields sent with the file: the logged-in customer id and type "1".
                Map<String, String> map = new ArrayMap<>();
                map.put("customerId", ConstantUtils.UID);
                map.put("type", "1");
                // Sends the file as multipart field "file" with the "image" type and the map above
                // as extra fields.
                OkhttpUtil.okHttpUploadFile("https://www.recruit-app.example/web/front/img/upload_map", file, "file", "image", map, new CallBackUtil() {
                    @Override
                    public Object onParseResponse(Call call, final Response response) {
                        try {
                            JSONObject jsonObject = (JSONObject) JSONObject.parse(response.body().string());
                            // A response whose "success" is true shows a toast and asks mHandler
                            // to show the local image; otherwise only a failure toast is shown. An
                            // IOException while reading the body is only printed.
                            if (jsonObject.getBoolean("success")) {
                                ToastUtil.showShort(getActivity(), "上传成功");
                                //通知更新头像
                                Message message = new Message();
                                // The local path travels in the message bundle under "imgUrl",
                                // with what = 0, which is the only case mHandler acts on.
                                Bundle bundle = new Bundle();
                                bundle.putString("imgUrl", imgUrl);
                                message.setData(bundle);
                                message.what = 0;
                                mHandler.sendMessage(message);
                            } else {
                                ToastUtil.showShort(getActivity(), "上传失败");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Returns null, so onResponse receives nothing usable, and all the work
                        // for this upload happens in onParseResponse.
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

    /**
     * 更新头像信息
     */
    Handler mHandler = new Handler() {
        // The Handler is built with no Looper argument, so it uses the looper of the thread that
        // constructs the fragment. The image loads below therefore run there rather than on the
        // thread that calls onParseResponse.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Skips the update when the fragment is no longer attached, which can happen
                    // if the upload ends after the user has left.
                    if (getContext() != null) {
                        Bundle bundle = msg.getData();
                        ImageLoaderUtils.displayCompanyHeadCircle(getContext(), iv_top_bg, bundle.getString("imgUrl"));
                        ImageLoaderUtils.displayBlur(getContext(), iv_bottom_bg, bundle.getString("imgUrl"));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 简历置顶PopupWindow
     *
     * @param view
     */
    private void showPopupWindow(View view) {
        final Context application = ApplicationWrapper.getInstance().getContext();
        //设置contentView
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_jobs_placement_layout, null);
        // The popup's views are wired to this fragment's onClick, so the close, row and button ids
        // are handled by the same switch as the main screen.
        poppup_jobs_placement_close = contentView.findViewById(R.id.poppup_jobs_placement_close);
        poppup_jobs_placement_close.setOnClickListener(this);
        TextView pop_title = contentView.findViewById(R.id.pop_title);
        pop_title.setText(getContext().getString(R.string.main_personal_center_resume_placement));
        TextView to_recharge = contentView.findViewById(R.id.to_recharge);
        to_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MyIntegralActivity.class);
                startActivity(intent);
            }
        });
        btn_placement_one_day = contentView.findViewById(R.id.btn_placement_one_day);
        btn_placement_three_day = contentView.findViewById(R.id.btn_placement_three_day);
        btn_placement_seven_day = contentView.findViewById(R.id.btn_placement_seven_day);
        rl_placement_one_day = contentView.findViewById(R.id.rl_placement_one_day);
        rl_placement_three_day = contentView.findViewById(R.id.rl_placement_three_day);
        rl_placement_seven_day = contentView.findViewById(R.id.rl_placement_seven_day);
        TextView tv_day_first_type = contentView.findViewById(R.id.tv_day_first_type);
        TextView tv_integral_first_type = contentView.findViewById(R.id.tv_integral_first_type);
        TextView tv_day_second_type = contentView.findViewById(R.id.tv_day_second_type);
        TextView tv_integral_second_type = contentView.findViewById(R.id.tv_integral_second_type);
        TextView tv_day_third_type = contentView.findViewById(R.id.tv_day_third_type);
        TextView tv_integral_third_type = contentView.findViewById(R.id.tv_integral_third_type);
        // Each of the three rows takes its day count and points price from the package object,
        // formatted through the application context. Example: if getDayTwo returns 3 and
        // getIntegralTwo returns 30, the second row's two format strings are filled with 3 and 30.
        if (mPackageBean != null) {
            tv_day_first_type.setText(application.getString(R.string.personal_center_top_resume_day, mPackageBean.getObj().getDayOne()));
            tv_day_second_type.setText(application.getString(R.string.personal_center_top_resume_day, mPackageBean.getObj().getDayTwo()));
            tv_day_third_type.setText(application.getString(R.string.personal_center_top_resume_day, mPackageBean.getObj().getDayThree()));
            tv_integral_first_type.setText(application.getString(R.string.personal_center_top_resume_integral, mPackageBean.getObj().getIntegralOne()));
            tv_integral_second_type.setText(application.getString(R.string.personal_center_top_resume_integral, mPackageBean.getObj().getIntegralTwo()));
            tv_integral_third_type.setText(application.getString(R.string.personal_center_top_resume_integral, mPackageBean.getObj().getIntegralThree()));
        }
        poppup_jobs_placement_close.setOnClickListener(this);
        rl_placement_one_day.setOnClickListener(this);
        rl_placement_three_day.setOnClickListener(this);
        rl_placement_seven_day.setOnClickListener(this);
        btn_placement_one_day.setOnClickListener(this);
        btn_placement_three_day.setOnClickListener(this);
        btn_placement_seven_day.setOnClickListener(this);
        //设置PopupWindow的View
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // The popup fills the screen and is focusable, so it takes touch and back-key input until
        // it is dismissed by close, by topResume, or by the system.
        mPopWindow.setContentView(contentView);
        //在需要弹出PopupWindow时显示
        mPopWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 刷新简历
     */
    public void refreshResume() {
        // Only the customer id is posted; the server's message is always shown as a toast, and a
        // successful refresh reloads the points.
        Map<String, String> params = new ArrayMap<>();
        params.put("customerId", ConstantUtils.UID);
        // onParseResponse turns the body into a BaseBean, or null if reading fails; onResponse
        // then acts only when a BaseBean arrives, so a null result has no visible effect.
        OkhttpUtil.okHttpPost("https://www.recruit-app.example/web/front/resume/refreshResume", params, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, final Response response) {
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
                    BaseBean bean = (BaseBean) response;
                    ToastUtil.showShort(getActivity(), bean.getMsg());
                    if (bean.isSuccess()) {
                        loadIntegral();
                    }
                }
            }
        });
    }

    /**
     * 简历置顶
     */
    public void topResume() {
        // Posts the customer id with the current mLevel, so the level is whatever the last
        // duration button set, "1" by default.
        Map<String, String> params = new ArrayMap<>();
        params.put("customerId", ConstantUtils.UID);
        params.put("level", mLevel);
        OkhttpUtil.okHttpPost("https://www.recruit-app.example/web/front/resume/stickResume", params, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, final Response response) {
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
                    BaseBean bean = (BaseBean) response;
                    ToastUtil.showShort(getActivity(), bean.getMsg());
                    // Once any BaseBean arrives, the popup closes whether or not the pin
                    // succeeded; the points are reloaded only after a success.
                    mPopWindow.dismiss();
                    if (bean.isSuccess()) {
                        loadIntegral();
                    }
                }
            }
        });
    }

    /**
     * 获得积分套餐
     *
     * @param packageCategory 套餐分类
     */
    public void getIntegralPackage(final int packageCategory) {
        // The category goes into the URL path rather than the form body; init passes 2.
        OkhttpUtil.okHttpPost("https://www.recruit-app.example/web/front/topPackage/get/" + packageCategory, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, final Response response) {
                TopResumePackageBean baseBean = null;
                try {
                    baseBean = JSON.parseObject(response.body().string(), TopResumePackageBean.class);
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
                // Stores the package only when parsing gave a TopResumePackageBean; a failed call
                // leaves the previous value, or null, in place.
                if (response instanceof TopResumePackageBean) {
                    mPackageBean = (TopResumePackageBean) response;
                }
            }
        });
    }

    /**
     * 获取投递记录的数量
     */
    public void getAskJobNum() {
        // The user id is sent as "loginId" here, while the other requests use "customerId".
        Map<String, String> params = new ArrayMap<>();
        params.put("loginId", ConstantUtils.UID);
        OkhttpUtil.okHttpPost("https://www.recruit-app.example/web/front/jobAsk/getCount", params, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                AskJobCountBean countBean = null;
                try {
                    countBean = JSON.parseObject(response.body().string(), AskJobCountBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return countBean;
            }

            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(Object response) {
                if (response instanceof AskJobCountBean) {
                    AskJobCountBean bean = (AskJobCountBean) response;
                    if (bean.isSuccess()) {
                        // A count of 0 hides the badge; any other value is shown as plain text, so
                        // a count of 5 shows "5". A failed response leaves the badge as it was.
                        if (bean.getObj().getCount() == 0) {
                            tv_interview_invitation_num.setVisibility(View.GONE);
                        } else {
                            tv_interview_invitation_num.setText(String.valueOf(bean.getObj().getCount()));
                            tv_interview_invitation_num.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }
}
