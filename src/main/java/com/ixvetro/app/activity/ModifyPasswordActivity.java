/*
 * Lets a signed-in user change the password. The three fields are trimmed and checked for blanks
 * and for a matching repeat, then posted together with the user id from ConstantUtils.UID. The
 * server message is shown on every parsed reply. On success, the saved login record is rewritten
 * with only the phone from ConstantUtils.LoginInfo, and the screen closes. The action bar's left
 * icon also closes it.
 */
package com.ixvetro.app.activity;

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
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.StringUtils;
import com.ixvetro.app.util.ToastUtil;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;
import com.ixvetro.app.util.sputils.SpUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ModifyPasswordActivity extends BaseActivity implements ActionBarClickListener {
    private Button btn_modify_password_submit;
    private EditText et_current_pwd;
    private EditText et_new_pwd;
    private EditText et_new_pwd_again;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    public void initView() {
        // Left arrow icon, with no right text or icon; this activity receives the bar's clicks.
        setMyActionBar(getString(R.string.change_password), R.drawable.arrows_left, "", 0, "", this);
        btn_modify_password_submit = (Button) findViewById(R.id.btn_modify_password_submit);
        et_current_pwd = (EditText) findViewById(R.id.et_current_pwd);
        et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
        et_new_pwd_again = (EditText) findViewById(R.id.et_new_pwd_again);
    }

    @Override
    public void initLoad() {

    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    protected void setListener() {
        super.setListener();
        btn_modify_password_submit.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePassword();
            }
        }));
    }

    private void updatePassword() {
        // Trimmed before checking, so a value of only spaces counts as empty and leading or
        // trailing spaces are never sent.
        String current_pwd = et_current_pwd.getText().toString().trim();
        String new_pwd = et_new_pwd.getText().toString().trim();
        String new_pwd_again = et_new_pwd_again.getText().toString().trim();
        if (StringUtils.isTrimEmpty(current_pwd) || StringUtils.isTrimEmpty(new_pwd) || StringUtils.isTrimEmpty(new_pwd_again)) {
            ToastUtil.showShort(mContext, getString(R.string.please_perfect_info_first));
        } else {
            // Compares the two trimmed new values; on a mismatch a tip is shown and no request is
            // made.
            if (StringUtils.equals(new_pwd, new_pwd_again)) {
                Map<String, String> map = new ArrayMap<>();
                map.put("customerId", ConstantUtils.UID);
                // Both passwords are sent as typed; unlike the login screen, no MD5 hash is
                // applied here.
                map.put("password", current_pwd);
                map.put("newPassword", new_pwd);
                OkhttpUtil.okHttpPost("https://www.jobs.example/web/front/register/updatePassword", map, new CallBackUtil() {
                    @Override
                    public Object onParseResponse(Call call, Response response) {
                        // Stays null if reading the body fails; onResponse then does nothing.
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
                            // The toast appears for successful and unsuccessful replies alike.
                            ToastUtil.showShort(mContext, bean.getMsg());
                            if (bean.isSuccess()) {
                                //记下登录账号；密码不存，旧的一并清掉
                                LoginAccountBean accountBean = new LoginAccountBean();
                                // The phone comes from the static LoginInfo, so that field must be
                                // set by the time a change succeeds.
                                accountBean.setPhone(ConstantUtils.LoginInfo.getObj().getPhone());
                                SpUtils.getInstance(mContext).setString("login_account_info", JSON.toJSONString(accountBean));
                                // The screen closes only on success; after an unsuccessful reply
                                // the fields stay filled for another try.
                                finish();
                            }
                        }
                    }
                });
            } else {
                ToastUtil.showShort(mContext, "两次输入的新密码不一致！");
            }
        }
    }
}
