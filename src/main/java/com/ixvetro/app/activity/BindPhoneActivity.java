/*
 * Changes the phone number bound to the logged-in account using an SMS verification code. Tapping
 * the get-code button checks the typed number, then shows a popup that asks for an image code. The
 * popup passes that code back through getImageCode, which calls getCode to request the SMS and
 * start a 60-second countdown on the button. Tapping submit checks both fields and posts the
 * change. On success it broadcasts the new number over EventBus, updates the in-memory and saved
 * login records, and closes the screen.
 */
package com.ixvetro.app.activity;

import android.os.CountDownTimer;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.ixvetro.app.R;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.base.BaseBean;
import com.ixvetro.app.bean.LoginAccountBean;
import com.ixvetro.app.impl.ActionBarClickListener;
import com.ixvetro.app.impl.SingleOnclick;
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

import org.greenrobot.eventbus.EventBus;

/**
 * 修改或绑定手机号码
 */
public class BindPhoneActivity extends BaseActivity implements ActionBarClickListener, CodePopUtils.IImageCode {
    private Button btn_bind_phone_getcode, btn_bind_phone_submit;
    private EditText et_bind_phone_phone, et_bind_phone_code;
    /**
     * phone is set by startCheck and read by getCode, so the SMS goes to the number that was
     * checked before the popup opened. Edits made while the popup is open are not picked up.
     * imageCode holds the latest value returned by the popup.
     */
    private String imageCode, phone;
    private CodePopUtils mCodePopUtils;
    /**
     * Created once in initView and started only after a successful SMS request, so failed requests
     * leave the button usable.
     */
    private TimeCount time;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initView() {
        // 60000 ms total with a 1000 ms step gives about sixty ticks, one per second, before
        // onFinish re-enables the button.
        time = new TimeCount(60000, 1000);
        setMyActionBar(getResources().getString(R.string.bind_phone), R.drawable.arrows_left, "", 0, "", this);
        btn_bind_phone_getcode = findViewById(R.id.btn_bind_phone_getcode);
        btn_bind_phone_submit = findViewById(R.id.btn_bind_phone_submit);
        et_bind_phone_phone = findViewById(R.id.et_bind_phone_phone);
        et_bind_phone_code = findViewById(R.id.et_bind_phone_code);

        mCodePopUtils = CodePopUtils.getInstance(mContext);
        // Registers this activity as the popup's callback; without it getImageCode, and so
        // getCode, would never run.
        mCodePopUtils.setiImageCode(this);
    }

    @Override
    public void initLoad() {

    }

    @Override
    protected void setListener() {
        super.setListener();
        btn_bind_phone_getcode.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCheck(v);
            }
        }));
        btn_bind_phone_submit.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePhoneSubmit();
            }
        }));
    }

    private void startCheck(View v) {
        // All spaces are removed here, so "138 0013 8000" is checked and sent as "13800138000".
        // changePhoneSubmit only trims the ends of the text.
        phone = et_bind_phone_phone.getText().toString().replace(" ", "");
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.showShort(mContext, getString(R.string.phone_can_not_be_empty_tips));
            return;
        }
        if (!ConstantUtils.isPhoneNumber(phone)) {
            ToastUtil.showShort(mContext, getString(R.string.phone_not_right_tips));
            return;
        }

        // The SMS request is not sent here; it waits for the popup to deliver an image code
        // through getImageCode.
        mCodePopUtils.showWindow(v);
    }

    private void changePhoneSubmit() {
        // This local phone shadows the field, so the number submitted is whatever the field holds
        // now, not the one the code was sent to.
        String phone = et_bind_phone_phone.getText().toString().trim();
        String code = et_bind_phone_code.getText().toString().trim();
        if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(code)) {
            ToastUtil.showShort(mContext, getString(R.string.personal_renzheng_info_empty_tips));
            return;
        }
        if (!ConstantUtils.isPhoneNumber(phone)) {
            ToastUtil.showShort(mContext, getString(R.string.phone_not_right_tips));
            return;
        }

        String url = "https://www.recruit-app.example/web/front/register/changePhone";
        final Map<String, String> params = new ArrayMap<>();
        params.put("customerId", ConstantUtils.UID);
        params.put("phone", phone);
        params.put("code", code);
        OkhttpUtil.okHttpPost(url, params, new CallBackUtil() {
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

            @Override
            public void onResponse(Object response) {
                if (response instanceof BaseBean) {
                    BaseBean bean = (BaseBean) response;
                    ToastUtil.showShort(mContext, bean.getMsg());
                    // The server message is shown whether or not the change succeeded; local state
                    // changes only on success.
                    if (bean.isSuccess()) {
                        //通知刷新账户安全界面
                        Map<String, String> map = new ArrayMap<>();
                        // Listeners match on the "msg" key and read the new number from "phone".
                        map.put("phone", phone);
                        map.put("msg", "UPDATE_ACCOUNT_SECURITY_UI");
                        EventBus.getDefault().post(map);
                        //记下新手机号："我的"页、下次启动和登录页都用它
                        ConstantUtils.LoginInfo.getObj().setPhone(phone);
                        SpUtils sp = SpUtils.getInstance(mContext);
                        sp.setString("login_info", JSON.toJSONString(ConstantUtils.LoginInfo));
                        String accountInfo = sp.getString("login_account_info", "");
                        // The saved account record is rewritten only if one already exists; an
                        // empty value is left as it is.
                        if (!StringUtils.isEmpty(accountInfo)) {
                            LoginAccountBean accountBean = JSON.parseObject(accountInfo, LoginAccountBean.class);
                            accountBean.setPhone(phone);
                            sp.setString("login_account_info", JSON.toJSONString(accountBean));
                        }

                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void getImageCode(String code) {
        this.imageCode = code;
        getCode();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btn_bind_phone_getcode.setClickable(false);
            // Integer division drops the remainder, so 45,700 ms remaining shows "45".
            btn_bind_phone_getcode.setText(getString(R.string.get_code_tips, "" + millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Restores the label and clickability that onTick changed.
            btn_bind_phone_getcode.setText(getString(R.string.reget_code_tips));
            btn_bind_phone_getcode.setClickable(true);
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    /**
     * 获取验证码
     */
    private void getCode() {
        String url = "https://www.recruit-app.example/web/front/register/getSMSCodeALi";
        final Map<String, String> params = new ArrayMap<>();
        params.put("phone", phone);
        params.put("code", imageCode);
        params.put("deviceType", "android");
        // The signature is an MD5 hash over the phone, device type and key. The image code is sent
        // alongside it but is not part of the hashed string.
        params.put("sign", MD5Util.md5("phone=" + phone + "&deviceType=android&key=SIGN_KEY_PLACEHOLDER"));
        OkhttpUtil.okHttpPost(url, params, new CallBackUtil() {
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
                ToastUtil.showShort(mContext, getString(R.string.code_send_fail));
            }

            @Override
            public void onResponse(Object response) {
                if (response instanceof BaseBean) {
                    BaseBean bean = (BaseBean) response;
                    if (bean.isSuccess()) {
                        // The countdown starts only after the server accepts, so a failed send can
                        // be retried at once.
                        time.start();
                        ToastUtil.showShort(mContext, getString(R.string.get_code_successfully));
                    } else {
                        // Falls back to the generic failure text when the server gives no message.
                        if (StringUtils.isEmpty(bean.getMsg()))
                            ToastUtil.showShort(mContext, getString(R.string.code_send_fail));
                        else
                            ToastUtil.showShort(mContext, bean.getMsg());
                    }
                }
            }
        });
    }
}
