/*
 * Signs a user in either with phone and password or through WeChat authorization, and starts a
 * location lookup while the screen is shown. The password path checks the fields and posts the
 * phone, an MD5 hash of the password, the OS name and a push client id. On a successful reply it
 * stores the returned account data in shared preferences, logs into the IM service with the
 * returned token pair and opens MainActivity. The WeChat path only hands an auth request to the
 * application's shared API. Location results are copied into navParam and into static fields of
 * ConstantUtils.
 */
package com.ixvetro.app.activity;

import android.content.Intent;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvetro.app.ErMaApplication;
import com.ixvetro.app.R;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.bean.LoginAccountBean;
import com.ixvetro.app.bean.LoginBean;
import com.ixvetro.app.impl.SingleOnclick;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.MD5Util;
import com.ixvetro.app.util.StringUtils;
import com.ixvetro.app.util.ToastUtil;
import com.ixvetro.app.util.Tools;
import com.ixvetro.app.util.bdMap.BdLocationResult;
import com.ixvetro.app.util.bdMap.BdLocationUtil;
import com.ixvetro.app.util.bdMap.NavicationParam;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;
import com.ixvetro.app.util.sputils.SpUtils;
import com.netease.nim.erma.ImManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_recovery_password;
    private Button btn_login, btn_register;
    private EditText login_phone, login_pwd;
    private String phone, pwd;
    private LinearLayout ll_wx_login;
    public static boolean isFromWxLogin = false;
    /**
     * Set true by the register button and false by the WeChat login row just before each auth
     * request, so it tells which of the two sent the latest one.
     */
    public static boolean isFromRegister = false;
    private BdLocationResult mResult;//百度定位结果
    /**
     * Filled with the start coordinates and address once an accepted location fix arrives; until
     * then it holds only its defaults.
     */
    NavicationParam navParam = new NavicationParam();

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_recovery_password:
                startActivity(intent.setClass(this, PasswordRecoveryActivity.class));
                break;
            case R.id.btn_login:
                // Read into fields on each tap; if either value is empty a tip is shown and
                // nothing is sent.
                phone = login_phone.getText().toString();
                pwd = login_pwd.getText().toString();
                if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(pwd)) {
                    ToastUtil.showShort(mContext, getString(R.string.phone_or_password_cant_not_be_empty_tips));
                } else {
                    // Only numbers accepted by ConstantUtils.isPhoneNumber reach the server; any
                    // other input gets a format tip.
                    if (ConstantUtils.isPhoneNumber(phone)) {
                        Map<String, String> map = new ArrayMap<>();
                        map.put("phone", phone);
                        // The server receives the MD5 hash of the typed password, not the text
                        // itself.
                        map.put("password", MD5Util.md5(pwd));
                        map.put("osName", "android");
                        map.put("gexincid", ErMaApplication.gexincid);
                        login(map);
                    } else {
                        ToastUtil.showShort(mContext, getString(R.string.phone_not_right_tips));
                    }
                }
                break;
            case R.id.btn_register:
                // Register goes through the same WeChat authorization as the login row; only the
                // value of isFromRegister differs.
                isFromRegister = true;
                // The package name followed by the current time in milliseconds, so successive
                // requests carry different state values.
                String state = getPackageName() + String.valueOf(System.currentTimeMillis());
                if (!ErMaApplication.api.isWXAppInstalled()) {/*判断是否安装微信客户端*/
                    ToastUtil.showShort(mContext, "请先安装微信客户端！");
                } else {
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = state;
                    // No reply is handled here; sendReq only passes the request to the WeChat
                    // client.
                    ErMaApplication.api.sendReq(req);//发送请求
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        // Location starts before the views are bound; its callback touches only navParam and
        // static fields, never views.
        initLocation();
        tv_recovery_password = (TextView) findViewById(R.id.tv_recovery_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_register = (Button) findViewById(R.id.btn_register);
        login_phone = (EditText) findViewById(R.id.login_phone);
        login_pwd = (EditText) findViewById(R.id.login_pwd);
        ll_wx_login = (LinearLayout) findViewById(R.id.ll_wx_login);
        // Pre-fills the form from the record written by dealwithLoginSuccess or
        // ModifyPasswordActivity. Both of them set only the phone, so the password field is filled
        // only when a stored record carries a password.
        String accountInfo = SpUtils.getInstance(this).getString("login_account_info", "");
        if (!StringUtils.isEmpty(accountInfo)){
            LoginAccountBean bean = JSON.parseObject(accountInfo, LoginAccountBean.class);
            login_phone.setText(bean.getPhone());
            login_pwd.setText(bean.getPwd());
        }
    }

    @Override
    public void initLoad() {
        Tools.requestPermission(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void setListener() {
        super.setListener();
        tv_recovery_password.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        btn_register.setOnClickListener(this);
        // Wrapped in SingleOnclick, unlike the three views routed through this activity's onClick.
        ll_wx_login.setOnClickListener(new SingleOnclick(new View.OnClickListener() {//微信登录
            @Override
            public void onClick(View v) {
                isFromRegister = false;
                String state = getPackageName() + String.valueOf(System.currentTimeMillis());
                if (!ErMaApplication.api.isWXAppInstalled()) {/*判断是否安装微信客户端*/
                    ToastUtil.showShort(mContext, "请先安装微信客户端！");
                } else {
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = state;
                    ErMaApplication.api.sendReq(req);//发送请求
                }
            }
        }));
    }

    /**
     * 账号密码登录
     */
    private void login(Map<String, String> map) {
        // The dialog opened here is closed in both onFailure and onResponse, so every finished
        // request dismisses it.
        showProgressDialog();
        OkhttpUtil.okHttpPost("https://www.jobs.example/web/front/register/login", map, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                // Stays null if reading the body throws; onResponse then skips the instanceof
                // branch and only closes the dialog.
                LoginBean bean = null;
                try {
                    bean = JSON.parseObject(response.body().string(), LoginBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return bean;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                ToastUtil.showShort(mContext, getString(R.string.request_send_fail));
                dimissProgressDialog();
            }

            @Override
            public void onResponse(Object response) {
                if (response instanceof LoginBean) {
                    LoginBean bean = (LoginBean) response;
                    // When isSuccess is false, the server's message is shown as it stands.
                    if (bean.isSuccess()) {//登录成功
                        dealwithLoginSuccess(bean);
                    } else {
                        ToastUtil.showShort(mContext, bean.getMsg());
                    }
                }
                dimissProgressDialog();
            }
        });
    }

    /**
     * 登录成功后相关操作
     */
    private void dealwithLoginSuccess(LoginBean bean) {
        // Stores the whole reply as JSON, and also the id, type and resume id under separate keys;
        // the id call passes an extra numeric argument to SpUtils.
        SpUtils.getInstance(this).setString("login_info", JSON.toJSONString(bean));
        SpUtils.getInstance(this).setString("login_user_id", bean.getObj().getId(), 2592000);
        SpUtils.getInstance(this).setInt("account_type", bean.getObj().getType());
        SpUtils.getInstance(this).setString("resume_id", bean.getObj().getResumeId());
        // Takes the phone from the form, not from the reply, as the record initView reads on the
        // next visit.
        String phone = login_phone.getText().toString();
        LoginAccountBean accountBean = new LoginAccountBean();
        accountBean.setPhone(phone);
        SpUtils.getInstance(this).setString("login_account_info", JSON.toJSONString(accountBean));
        //网易云登录
        ImManager.getInstance();
        ImManager.login(bean.getObj().getTocken_163(), bean.getObj().getAccid_163());
        //登录完成后跳转到首页
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        intent.putExtra("account_type", bean.getObj().getType());
        startActivity(intent);
        // finish removes the login screen, so pressing back from MainActivity does not return to
        // it.
        finish();
    }

    //初始化定位
    private void initLocation() {
        BdLocationUtil bdLocationUtil = new BdLocationUtil();
        bdLocationUtil.ininLocation(this, new BdLocationUtil.LocationCallback() {
            @Override
            public void locationResult(BdLocationResult result) {
                // Only these two error codes count as a successful fix; any other result leaves
                // the locator running.
                if (result.getErrorCode() == BdLocationUtil.BD_LOCATION_61 || result.getErrorCode() == BdLocationUtil.BD_LOCATION_161) {//succ
                    // Stops the locator after the first accepted fix.
                    bdLocationUtil.stopLocation();
                    mResult = result;
                    if (mResult != null) {
                        navParam.setStartLat(mResult.getLatitude());
                        navParam.setStartLng(mResult.getLongitude());
                        navParam.setStartAddr(mResult.getAddress());
                        ConstantUtils.currentCityName = mResult.getCity();
                        ConstantUtils.currentLatlng = mResult.getLatitude()+","+mResult.getLongitude();
                    }
                }
            }
        });
        bdLocationUtil.startLocation();
    }
}
