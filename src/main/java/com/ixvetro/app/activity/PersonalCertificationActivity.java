/*
 * Submits a real-name check of a name and ID number for the current user. initView fills two edit
 * fields from the NAME and IDCARD Intent extras, passes the ID through ConstantUtils.getIdCardNum
 * first, and wires submit through SingleOnclick. autonymUser checks that both values are non-empty
 * and posts them with ConstantUtils.UID. A progress dialog shows until a reply or a failure
 * arrives.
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
import com.ixvetro.app.impl.ActionBarClickListener;
import com.ixvetro.app.impl.SingleOnclick;
import com.ixvetro.app.util.ConstantUtils;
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
 * 个人认证界面
 *
 */
public class PersonalCertificationActivity extends BaseActivity implements ActionBarClickListener {

    /**
     * Intent extra keys under which a caller passes the name and ID number that prefill the form.
     */
    public static final String NAME = "NAME";
    public static final String IDCARD = "IDCARD";

    private String name;        //传过来的名字
    private String idcard;      //传过来的身份证号
    private EditText et_name;
    private EditText et_identity;
    private Button btn_submit;

    @Override
    public void initView() {
        // Missing extras leave name and idcard null.
        if (getIntent() != null) {
            name = getIntent().getStringExtra(NAME);
            idcard = getIntent().getStringExtra(IDCARD);
        }

        setMyActionBar(getResources().getString(R.string.main_personal_center_person_certification), R.drawable.arrows_left, "", 0, "", this);
        et_name = findViewById(R.id.et_name);
        et_identity = findViewById(R.id.et_identity);
        et_name.setText(name);
        // The field shows getIdCardNum's form of the ID. Submit sends whatever the field holds, so
        // an untouched field sends that form rather than the raw extra.
        et_identity.setText(ConstantUtils.getIdCardNum(idcard));

        btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new SingleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is sent as typed, with no space stripping.
                autonymUser(et_name.getText().toString(), et_identity.getText().toString());
            }
        }));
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
        return R.layout.activity_personal_certification;
    }

    @Override
    public void initLoad() {

    }

    private void autonymUser(String name, String identity) {

        // Only emptiness is checked here; the ID number gets no format check.
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(identity)) {
            ToastUtil.showShort(mContext, getString(R.string.personal_renzheng_info_empty_tips));
        } else {
            showProgressDialog();

            Map<String, String> params = new ArrayMap<>();
            // The request is tied to the user in ConstantUtils.UID, not to anything entered on
            // this screen.
            params.put("customerId", ConstantUtils.UID);
            params.put("name", name);
            params.put("identity", identity);

            OkhttpUtil.okHttpPost("https://www.app-server.example/web/front/register/autonymUser", params, new CallBackUtil() {
                @Override
                public Object onParseResponse(Call call, Response response) {
                    BaseBean baseBean = null;
                    try {
                        // A failed body read returns null, so onResponse shows no toast and only
                        // closes the dialog.
                        baseBean = JSON.parseObject(response.body().string(), BaseBean.class);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return baseBean;
                }

                @Override
                public void onFailure(Call call, Exception e) {
                    // A failure shows a generic verification-failed message and closes the dialog.
                    ToastUtil.showShort(mContext, getString(R.string.personal_renzheng_fail));
                    dimissProgressDialog();
                }

                @Override
                public void onResponse(Object response) {

                    if (response instanceof BaseBean) {
                        BaseBean bean = (BaseBean) response;

                        // The server's own text is shown, on success and on refusal alike.
                        ToastUtil.showShort(mContext, bean.getMsg());
                    }

                    // Runs after any reply, parsed or not, so the dialog never stays up once a
                    // response arrives.
                    dimissProgressDialog();
                }
            });
        }

    }
}
