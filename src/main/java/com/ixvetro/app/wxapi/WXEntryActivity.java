/*
 * Receives WeChat SDK callbacks through ErMaApplication.api and turns a successful authorization
 * into an app login. The authorization code is sent as a form POST. An answer with success set is
 * read as a LoginBean and stored, followed by the IM login and MainActivity in a new task. A
 * refused answer that carries obj opens RegisterActivity with the WeChat ids. Each response path
 * ends in finish(), so the activity does not stay on screen.
 */
package com.ixvetro.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvetro.app.ErMaApplication;
import com.ixvetro.app.R;
import com.ixvetro.app.activity.LoginActivity;
import com.ixvetro.app.activity.MainActivity;
import com.ixvetro.app.activity.RegisterActivity;
import com.ixvetro.app.bean.LoginBean;
import com.ixvetro.app.util.ToastUtil;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;
import com.ixvetro.app.util.sputils.SpUtils;
import com.netease.nim.erma.ImManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 微信授权回调：已绑定的微信直接登录，未绑定的去注册
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ErMaApplication.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent when this activity instance is
        // reused.
        setIntent(intent);
        ErMaApplication.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only an OK SendAuth response carries a code. Any other error code or response type shows
        // the failure toast.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
            wxLogin(((SendAuth.Resp) resp).code);
        } else {
            ToastUtil.showShort(this, "微信授权失败");
            finish();
        }
    }

    /**
     * 用微信授权码换取登录信息
     */
    private void wxLogin(String code) {
        Map<String, String> map = new ArrayMap<>();
        map.put("code", code);
        map.put("gexincid", ErMaApplication.gexincid);
        OkhttpUtil.okHttpPost("https://www.jobs.example/web/front/register/wxLogin", map, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                try {
                    // Any read or JSON error yields null, and onResponse then does nothing but
                    // finish.
                    return JSON.parseObject(response.body().string());
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                ToastUtil.showShort(WXEntryActivity.this, getString(R.string.request_send_fail));
                finish();
            }

            @Override
            public void onResponse(Object response) {
                if (response instanceof JSONObject) {
                    JSONObject json = (JSONObject) response;
                    JSONObject obj = json.getJSONObject("obj");
                    // getBooleanValue treats a missing success key as false, so such an answer
                    // falls through to the obj check.
                    if (json.getBooleanValue("success")) {
                        loginSuccess(json.toJavaObject(LoginBean.class));
                    } else if (obj != null) {
                        Intent intent = new Intent(WXEntryActivity.this, RegisterActivity.class);
                        intent.putExtra("id", obj.getString("id"));
                        intent.putExtra("openId", obj.getString("openId"));
                        intent.putExtra("unionId", obj.getString("unionId"));
                        // The server message is passed as tips only when
                        // LoginActivity.isFromRegister is false.
                        intent.putExtra("tips", LoginActivity.isFromRegister ? null : json.getString("msg"));
                        startActivity(intent);
                    } else {
                        ToastUtil.showShort(WXEntryActivity.this, json.getString("msg"));
                    }
                }
                // Reached for every answer, including a null parse result, so the activity closes
                // after the request.
                finish();
            }
        });
    }

    /**
     * 与账号密码登录相同：保存登录信息，登录云信，进入首页
     */
    private void loginSuccess(LoginBean bean) {
        // Stores the whole bean as JSON, plus the id, type and resume id as separate values,
        // before the IM login and the screen switch.
        SpUtils sp = SpUtils.getInstance(this);
        sp.setString("login_info", JSON.toJSONString(bean));
        sp.setString("login_user_id", bean.getObj().getId(), 2592000);
        sp.setInt("account_type", bean.getObj().getType());
        sp.setString("resume_id", bean.getObj().getResumeId());
        ImManager.login(bean.getObj().getTocken_163(), bean.getObj().getAccid_163());
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("account_type", bean.getObj().getType());
        // NEW_TASK with CLEAR_TASK clears the existing task, so Back from MainActivity does not
        // return to the login screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
