/*
 * Resets a forgotten password in two network steps. Tapping the get-code button checks the typed
 * phone, keeps it in the phone field and shows the CodePopUtils popup. When the popup hands back
 * an image code through getImageCode, getCode posts the phone, that code and a signature to
 * request an SMS code; on success it starts a 60-second TimeCount that locks the button. Tapping
 * submit reads the phone, new password and SMS code again, checks them and posts them. On success
 * it opens LoginActivity and closes this screen. Each server reply is parsed with fastjson into a
 * BaseBean and judged by isSuccess.
 */
package com.ixvetro.app.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.ixvetro.app.R;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.base.BaseBean;
import com.ixvetro.app.impl.ActionBarClickListener;
import com.ixvetro.app.util.CodePopUtils;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.MD5Util;
import com.ixvetro.app.util.StringUtils;
import com.ixvetro.app.util.ToastUtil;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 *
 * 忘记密码
 *
 */
public class PasswordRecoveryActivity extends BaseActivity implements ActionBarClickListener, CodePopUtils.IImageCode {

    private Button btn_password_recovery_get_code;//获取验证码
    private Button btn_password_recovery_submit;//提交

    private EditText et_password_recovery_phone;//输入手机号
    private EditText et_password_recovery_newpwd;//输入新密码
    private EditText et_password_recovery_yanzhengma;//输入验证码
    /**
     * Countdown that locks the get-code button after a code is sent; it is built once in initView
     * and started only by a successful getCode.
     */
    private TimeCount time;
    /**
     * Image-code popup from CodePopUtils.getInstance, with this activity registered as its
     * callback in initView.
     */
    private CodePopUtils mCodePopUtils;

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void setListener() {
        super.setListener();
        btn_password_recovery_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCheck(v);
            }
        });
        btn_password_recovery_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordRecovery();//找回密码
            }
        });

    }

    @Override
    public void initView() {
        // The action bar reports clicks to this activity: onLeftClick closes the screen and
        // onRightClick does nothing.
        setMyActionBar(getResources().getString(R.string.passsword_recovery), R.drawable.arrows_left, "", 0, "", this);
        btn_password_recovery_get_code = (Button) findViewById(R.id.btn_password_recovery_get_code);
        btn_password_recovery_submit = (Button) findViewById(R.id.btn_password_recovery_submit);
        et_password_recovery_phone = (EditText) findViewById(R.id.et_password_recovery_phone);
        et_password_recovery_newpwd = (EditText) findViewById(R.id.et_password_recovery_newpwd);
        et_password_recovery_yanzhengma = (EditText) findViewById(R.id.et_password_recovery_yanzhengma);
        // 60000 ms in total with a 1000 ms interval gives one onTick per second for a minute.
        time = new TimeCount(60000, 1000);
        mCodePopUtils = CodePopUtils.getInstance(mContext);
        mCodePopUtils.setiImageCode(this);//图片验证码的接口回调
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_password_recovery;
    }

    @Override
    public void initLoad() {

    }

    /**
     * Phone that passed startCheck. getCode sends this stored value rather than the field's
     * current text.
     */
    private String phone;

    /**
     * 判断是否允许弹框
     */
    private void startCheck(View view) {
        // Only plain spaces are stripped, so "138 0000 0000" becomes "13800000000"; any other
        // character stays and goes to isPhoneNumber.
        phone = et_password_recovery_phone.getText().toString().replace(" ", "");
        if (StringUtils.isEmpty(phone))
            ToastUtil.showShort(mContext, getString(R.string.phone_can_not_be_empty_tips));
        else {
            if (!ConstantUtils.isPhoneNumber(phone)) {
                ToastUtil.showShort(mContext, getString(R.string.phone_not_right_tips));
            }else {
                // No SMS request is sent here; it waits until the popup returns an image code
                // through getImageCode.
                mCodePopUtils.showWindow(view);
            }
        }
    }


    /**
     * 找回密码-获取验证码
     */
    private void getCode() {
        // Needs phone and imageCode set beforehand, as startCheck and getImageCode do. The sign is
        // the MD5 of a string built from the phone, the device type and a fixed key, so the image
        // code is sent among the params but is not part of the signed string.
        Map<String, String> params = new ArrayMap<>();
        params.put("phone", phone);
        params.put("code", imageCode);
        params.put("deviceType", "android");
        String origin = "phone=" + phone + "&deviceType=android&key=SIGN_KEY_PLACEHOLDER";
        String sign = MD5Util.md5(origin);
        params.put("sign", sign);
        OkhttpUtil.okHttpPost("https://www.app-server.example/web/front/register/getSMSCodeALi", params, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                BaseBean codeBean = null;
                try {
                    // If reading the body throws, null is returned and onResponse's instanceof
                    // check skips it, so nothing is shown.
                    codeBean = JSON.parseObject(response.body().string(), BaseBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return codeBean;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                ToastUtil.showShort(mContext, getString(R.string.code_send_fail));
            }

            @Override
            public void onResponse(Object response) {
                if (response instanceof BaseBean) {
                    BaseBean bean = (BaseBean) response;
                    // Only a success starts the countdown, so after a failed send the button stays
                    // usable at once.
                    if (bean.isSuccess()) {
                        time.start();
                        ToastUtil.showShort(mContext, getString(R.string.get_code_successfully));
                    } else {
                        // An empty server message falls back to the generic send-failure text.
                        if (StringUtils.isEmpty(bean.getMsg()))
                            ToastUtil.showShort(mContext, getString(R.string.code_send_fail));
                        else
                            ToastUtil.showShort(mContext, bean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Last code returned by the image-code popup.
     */
    private String imageCode;
    @Override
    public void getImageCode(String imgCode) {
        // Each code the popup returns triggers a fresh SMS request that carries it.
        imageCode = imgCode;
        getCode();
    }

    //定义一个倒计时的内部类
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // When the minute runs out the label changes to the re-get text and the button can be
            // tapped again.
            btn_password_recovery_get_code.setText(getString(R.string.reget_code_tips));
            btn_password_recovery_get_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Locking on every tick keeps the button unclickable for the whole countdown, from the
            // first tick on.
            btn_password_recovery_get_code.setClickable(false);
            // Whole seconds by integer division: 45300 ms left shows 45.
            btn_password_recovery_get_code.setText(getString(R.string.get_code_tips, millisUntilFinished / 1000 + ""));
        }
    }

    /**
     * 找回密码请求网络
     */
    private void passwordRecovery() {
        // Reads the field again instead of using the stored phone, so the number typed now is
        // sent, even if it differs from the one that received the SMS code.
        String phone = et_password_recovery_phone.getText().toString().replace(" ", "");//去空格
        String newPwd = et_password_recovery_newpwd.getText().toString().replace(" ", "");//去空格
        String yzm = et_password_recovery_yanzhengma.getText().toString().replace(" ", "");//去空格
        // All three fields are first checked for emptiness, then only the phone format is checked;
        // the new password and code get no format check.
        if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(newPwd) || StringUtils.isEmpty(yzm))
            ToastUtil.showShort(mContext, getString(R.string.please_perfect_info_first));
        else {
            if (!ConstantUtils.isPhoneNumber(phone))
                ToastUtil.showShort(mContext, getString(R.string.phone_not_right_tips));
            else {
                showProgressDialog();
                Map<String, String> params = new ArrayMap<>();
                params.put("phone", phone);
                params.put("smsCode", yzm);
                params.put("password", newPwd);
                OkhttpUtil.okHttpPost("https://www.app-server.example/web/front/register/forgetPassword", params, new CallBackUtil() {
                    @Override
                    public Object onParseResponse(Call call, Response response) {
                        BaseBean codeBean = null;
                        try {
                            codeBean = JSON.parseObject(response.body().string(), BaseBean.class);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return codeBean;
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {
                        // A network failure only closes the progress dialog and shows no message.
                        dimissProgressDialog();
                    }

                    @Override
                    public void onResponse(Object response) {
                        if (response instanceof BaseBean) {
                            BaseBean bean = (BaseBean) response;
                            // On success it goes to the login screen and finishes, so back does
                            // not return to this form.
                            if (bean.isSuccess()) {
                                Intent intent = new Intent();
                                intent.setClass(PasswordRecoveryActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtil.showShort(mContext, bean.getMsg());
                            }
                        }
                        // The dialog is closed whatever the reply, including a null parse result.
                        dimissProgressDialog();
                    }
                });
            }
        }
    }
}
