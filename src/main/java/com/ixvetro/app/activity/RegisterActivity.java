/*
 * Registers a new account: it collects the user's details, requests an SMS code and submits the
 * account to the server. Pressing the code button checks the phone number and opens the image-code
 * popup. When the popup returns the typed code through getImageCode, getCode posts a signed
 * request, and on success it starts TimeCount, which locks the button for sixty seconds.
 * Submitting posts every field with the id, openId and unionId extras and the chosen type, then
 * opens LoginActivity on success. On each resume, a referral code found on the clipboard is copied
 * into the invitation field.
 */
package com.ixvetro.app.activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvetro.app.R;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.base.BaseBean;
import com.ixvetro.app.bean.LoginAccountBean;
import com.ixvetro.app.util.ClipBoardUtil;
import com.ixvetro.app.util.CodePopUtils;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.MD5Util;
import com.ixvetro.app.util.StringUtils;
import com.ixvetro.app.util.ToastUtil;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;
import com.ixvetro.app.util.sputils.SpUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, CodePopUtils.IImageCode {
    private TextView tv_to_login;

    /*注册*/
    private EditText et_register_phone;
    private EditText et_register_name;
    private EditText et_register_pwd;
    private EditText et_register_yanzhengma;
    private EditText et_register_yaoqingma;

    private Button btn_register_get_yanzhengma;
    private Button btn_register_submit;

    private RadioButton rb_register_applicant;/*求职者*/
    private RadioButton rb_register_company;/*企业*/
    private RadioGroup rg_register_shenfen;

    /**
     * These three come from the launching intent and are sent unchanged with the register request;
     * each stays null when the intent has no matching extra.
     */
    private String id;
    private String openId;
    private String unionId;

    /**
     * Set by startCheck and read by getCode, so the code request uses the number as it was when
     * the button was pressed, not any later edit.
     */
    private String phone;
    private CodePopUtils mCodePopUtils;
    private String imageCode;

    /**
     * Sent as the "type" parameter; it starts as 2, the applicant value, until the radio group
     * reports a change.
     */
    private int type = 2;
    private ClipboardManager mClipboardManager;
    private TimeCount time;


    private String tips;/*提示*/


    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }


    @Override
    public void initView() {
        if (getIntent() != null) {
            id = getIntent().getStringExtra("id");
            openId = getIntent().getStringExtra("openId");
            unionId = getIntent().getStringExtra("unionId");
            tips = getIntent().getStringExtra("tips");
        }

        tv_to_login = findViewById(R.id.tv_to_login);

        btn_register_submit = findViewById(R.id.btn_register_submit);

        btn_register_get_yanzhengma = findViewById(R.id.btn_register_get_yanzhengma);

        et_register_phone = findViewById(R.id.et_register_phone);
        et_register_name = findViewById(R.id.et_register_name);
        et_register_pwd = findViewById(R.id.et_register_pwd);
        et_register_yanzhengma = findViewById(R.id.et_register_yanzhengma);
        et_register_yaoqingma = findViewById(R.id.et_register_yaoqingma);

        rg_register_shenfen = findViewById(R.id.rg_register_shenfen);
        rb_register_applicant = findViewById(R.id.rb_register_applicant);
        rb_register_company = findViewById(R.id.rb_register_company);
        // One minute in total with a tick every second; onTick divides the remaining milliseconds
        // by 1000 using integer division, so 45800 ms shows as 45.
        time = new TimeCount(60000, 1000);

        // Registers this activity as the receiver of the image code; without it getImageCode, and
        // with it getCode, would never be called.
        mCodePopUtils = CodePopUtils.getInstance(mContext);
        mCodePopUtils.setiImageCode(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a code copied in another app is picked up when the user returns
        // here.
        getClipboardData();
    }

    @Override
    public void initLoad() {

        // The tips extra read in initView is shown only when it is neither null nor empty.
        if (!TextUtils.isEmpty(tips)) {
            ToastUtil.showShort(this, tips);
        }

    }

    @Override
    protected void setListener() {
        super.setListener();
        tv_to_login.setOnClickListener(this);
        btn_register_submit.setOnClickListener(this);
        btn_register_get_yanzhengma.setOnClickListener(this);

        rg_register_shenfen.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The applicant button gives type 2; any other checked id, including the company
                // button, gives type 1.
                if (checkedId == R.id.rb_register_applicant) {
                    type = 2;
                } else {
                    type = 1;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_to_login:
                finish();
                break;
            case R.id.btn_register_get_yanzhengma:
                startCheck(v);
                break;
            case R.id.btn_register_submit:
                register();
                break;

        }
    }


    /**
     * 注册
     */
    private void register() {
        // All spaces are stripped from every field, so "138 0000 0000" is checked and sent as
        // "13800000000".
        String phone = et_register_phone.getText().toString().replace(" ", "");
        String name = et_register_name.getText().toString().replace(" ", "");
        String pwd = et_register_pwd.getText().toString().replace(" ", "");
        String code = et_register_yanzhengma.getText().toString().replace(" ", "");
        String friendCode = et_register_yaoqingma.getText().toString().replace(" ", "");
        // The invitation code is optional; phone, name, password and SMS code must all be
        // non-empty before the format check runs.
        if (StringUtils.isEmpty(phone)
                || StringUtils.isEmpty(name)
                || StringUtils.isEmpty(pwd)
                || StringUtils.isEmpty(code)) {

            ToastUtil.showShort(mContext, getString(R.string.please_perfect_info_first));
            return;
        }
        if (!ConstantUtils.isPhoneNumber(phone)) {
            ToastUtil.showShort(mContext, getString(R.string.phone_not_right_tips));
            return;
        }

        // The dialog is shown only after validation passes, and both onFailure and onResponse
        // dismiss it.
        showProgressDialog();

        final Map<String, String> params = new ArrayMap<>();
        params.put("phone", phone);
        params.put("id", id);
        params.put("openid", openId);
        params.put("unionid", unionId);
        params.put("password", pwd);
        params.put("code", code);
        params.put("name", name);
        params.put("type", type + "");
        params.put("friendCode", friendCode);
        OkhttpUtil.okHttpPost("https://www.app-server.example/web/front/register/saveUser", params, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                // If reading the body throws IOException, null is returned; onResponse then fails
                // its instanceof check, shows no message and only dismisses the dialog.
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

                dimissProgressDialog();
            }

            @Override
            public void onResponse(Object response) {
                if (response instanceof BaseBean) {
                    BaseBean baseBean = (BaseBean) response;
                    // On success, only the phone number is stored under "login_account_info", and
                    // phone and password travel to LoginActivity as extras before this screen
                    // finishes.
                    if (baseBean.isSuccess()) {
                        /*跳转到登录页*/
                        Intent intent = new Intent();
                        intent.setClass(RegisterActivity.this, LoginActivity.class);
                        Bundle bundle = new Bundle();
                        LoginAccountBean loginAccountBean_mine = new LoginAccountBean();
                        loginAccountBean_mine.setPhone(phone);
                        SpUtils.getInstance(RegisterActivity.this).setString("login_account_info", JSON.toJSONString(loginAccountBean_mine));
                        bundle.putString("phone", phone);
                        bundle.putString("password", pwd);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }

                    // The server message is shown both on success and on failure.
                    ToastUtil.showShort(mContext, baseBean.getMsg());
                }

                dimissProgressDialog();
            }
        });

    }






    /*--------------------------获取验证码------------------------------*/

    //点击获取验证码

    /**
     * 准备发送验证码
     *
     * @param v
     */
    private void startCheck(View v) {
        //首先检查信息
        phone = et_register_phone.getText().toString().replace(" ", "");
        // An empty number and a malformed number get different messages, and the popup opens only
        // when both checks pass.
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.showShort(mContext, getString(R.string.phone_can_not_be_empty_tips));
            return;
        }
        if (!ConstantUtils.isPhoneNumber(phone)) {
            ToastUtil.showShort(mContext, getString(R.string.phone_not_right_tips));
            return;
        }
        mCodePopUtils.showWindow(v);
    }


    /**
     * Depends on the phone field set by startCheck and the imageCode field set by getImageCode, so
     * it must run after both.
     */
    private void getCode() {
        final Map<String, String> params = new ArrayMap<>();
        params.put("phone", phone);
        params.put("code", imageCode);
        params.put("deviceType", "android");
        //参数签名
        String signString = "phone=" + phone + "&deviceType=android&key=SIGN_KEY_PLACEHOLDER";
        String md5Sign = MD5Util.md5(signString);
        params.put("sign", md5Sign);
        OkhttpUtil.okHttpPost("https://www.app-server.example/web/front/register/getSMSCodeALi", params, new CallBackUtil() {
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
                // The countdown is not started here, so the button stays clickable for another
                // try.
                ToastUtil.showShort(mContext, getString(R.string.code_send_fail));
            }

            @Override
            public void onResponse(Object response) {
                if (response instanceof BaseBean) {
                    BaseBean baseBean = (BaseBean) response;
                    if (baseBean.isSuccess()) {
                        // The button is locked only after the server accepts the request; a
                        // rejected request leaves it usable.
                        time.start();
                        ToastUtil.showShort(mContext, getString(R.string.get_code_successfully));
                    } else {
                        // Falls back to the generic send-failure text when the server returns no
                        // message.
                        if (StringUtils.isEmpty(baseBean.getMsg())) {
                            ToastUtil.showShort(mContext, getString(R.string.code_send_fail));
                        } else {
                            ToastUtil.showShort(mContext, baseBean.getMsg());
                        }

                    }
                }
            }
        });
    }


    /**
     * Invoked by CodePopUtils once the user enters the image code; it stores the code and
     * immediately sends the SMS request.
     */
    @Override
    public void getImageCode(String imageCode) {
        this.imageCode = imageCode;
        getCode();
    }


    /*--------------------------发送验证码倒计时------------------------------*/
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the retry label and makes the button clickable again once the minute has
            // passed.
            btn_register_get_yanzhengma.setText(getString(R.string.reget_code_tips));
            btn_register_get_yanzhengma.setClickable(true);
        }


        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Clickability is turned off on every tick, so the button stays locked for the whole
            // countdown.
            btn_register_get_yanzhengma.setClickable(false);

            btn_register_get_yanzhengma.setText(getString(R.string.get_code_tips, millisUntilFinished / 1000 + ""));
        }
    }

    /**
     * 获取剪贴板数据
     */
    private void getClipboardData() {
        Window window = getWindow();
        // Posting to the decor view moves the clipboard read to a later pass of the main thread
        // instead of running it inside onResume itself.
        window.getDecorView().post(new Runnable() {
            @Override
            public void run() {
                try {
                    String content = ClipBoardUtil.paste();
                    if (StringUtils.isEmpty(content))
                        return;
                    // Expects text such as "referralCode:AB12" and takes the part after the first
                    // colon, giving "AB12"; text without a colon yields one element and is
                    // ignored.
                    if (content.contains("referralCode")) {
                        String[] split = content.split(":");
                        if (split == null || split.length < 2)
                            return;
                        String code = split[1];
                        et_register_yaoqingma.setText(code);

                    }
                } catch (Exception e) {
                    // Any failure while reading or parsing the clipboard is printed and otherwise
                    // ignored, leaving the field unchanged.
                    e.printStackTrace();
                }
            }
        });
    }
}
