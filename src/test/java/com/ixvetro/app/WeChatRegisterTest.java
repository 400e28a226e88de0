/*
 * Drives the login, WeChat entry and register screens against the test server, checking the
 * screens they start and the accounts the server stores. weChatAnswers plays the WeChat client: it
 * gives WXEntryActivity a successful SendAuth.Resp with a code and returns the Intent the activity
 * starts next. Each WeChat step therefore has two halves: a click that asks WeChat and ends in the
 * no-client toast, then weChatAnswers with a code.
 */
package com.ixvetro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvetro.app.activity.LoginActivity;
import com.ixvetro.app.activity.MainActivity;
import com.ixvetro.app.activity.RegisterActivity;
import com.ixvetro.app.util.MD5Util;
import com.ixvetro.app.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;

import standin.Account;

public class WeChatRegisterTest extends AppTestBase {

    /** What the WeChat SDK hands to WXEntryActivity after the person authorises the app. */
    private static Intent weChatAnswers(String code) {
        WXEntryActivity entry = launch(WXEntryActivity.class, null);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        // With ERR_OK and a code, the activity picks the next screen. The tests expect
        // RegisterActivity for a code that no account holds and MainActivity for a bound one.
        entry.onResp(resp);
        return awaitStarted(entry);
    }

    @Test
    public void registerThroughWeChatThenSignInWithTheNewAccount() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        click(login, R.id.btn_register);
        // The click asks for WeChat authorisation but only shows this toast here, so weChatAnswers
        // supplies the answer afterwards.
        awaitToast("请先安装微信客户端！");
        // The flag records that authorisation began at the register button, and it is set before
        // the answer arrives.
        assertTrue(LoginActivity.isFromRegister);

        Intent register = weChatAnswers("wx-code-new");
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertNotNull(register.getStringExtra("id"));
        RegisterActivity form = launch(RegisterActivity.class, register);
        type(form, R.id.et_register_phone, "13900000001");
        click(form, R.id.btn_register_get_yanzhengma);
        passCaptcha(form);
        awaitToast(form.getString(R.string.get_code_successfully));
        type(form, R.id.et_register_yanzhengma, server.smsCode("13900000001"));
        type(form, R.id.et_register_name, "张三");
        type(form, R.id.et_register_pwd, "pass123");
        // The company choice is what gives account type 1, checked on the stored account and again
        // as the account_type extra after login.
        click(form, R.id.rb_register_company);
        click(form, R.id.btn_register_submit);
        assertEquals(LoginActivity.class.getName(), awaitStarted(form).getComponent().getClassName());

        Account account = server.account("13900000001");
        assertEquals(1, account.type);
        // The server keeps the MD5 of the typed password, not the text.
        assertEquals(MD5Util.md5("pass123"), account.passwordMd5);
        assertEquals(register.getStringExtra("openId"), account.openId);

        LoginActivity back = launch(LoginActivity.class, null);
        // The password field is empty on return, so only the password is typed before signing in.
        assertEquals("", ((TextView) back.findViewById(R.id.login_pwd)).getText().toString());
        type(back, R.id.login_pwd, "pass123");
        click(back, R.id.btn_login);
        Intent main = awaitStarted(back);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("account_type", 0));
    }

    @Test
    public void registerChecksFieldsPhoneAndSmsCode() throws Exception {
        RegisterActivity form = launch(RegisterActivity.class, null);
        click(form, R.id.btn_register_submit);
        awaitToast(form.getString(R.string.please_perfect_info_first));
        // Seven digits fail the phone check with a toast; the test then retries with eleven.
        type(form, R.id.et_register_phone, "1390000");
        click(form, R.id.btn_register_get_yanzhengma);
        awaitToast(form.getString(R.string.phone_not_right_tips));

        type(form, R.id.et_register_phone, "13900000002");
        click(form, R.id.btn_register_get_yanzhengma);
        passCaptcha(form);
        awaitToast(form.getString(R.string.get_code_successfully));
        // A code other than the one issued makes the server reply 验证码错误, and no account is saved
        // for that phone.
        type(form, R.id.et_register_yanzhengma, wrongCode(server.smsCode("13900000002")));
        type(form, R.id.et_register_name, "李四");
        type(form, R.id.et_register_pwd, "pass123");
        click(form, R.id.btn_register_submit);
        awaitToast("验证码错误");
        assertEquals(null, server.account("13900000002"));
    }

    @Test
    public void weChatLoginSignsInTheBoundAccountAndSendsOthersToRegister() throws Exception {
        // The binding is set up over HTTP. wxLogin returns the pending id for the code, an SMS
        // code is requested with an MD5 sign over phone and deviceType, and saveUser then creates
        // a type 2 account carrying that id.
        String pending = JSON.parseObject(post("/web/front/register/wxLogin", "code", "wx-code-bound"))
                .getJSONObject("obj").getString("id");
        post("/web/front/register/getSMSCodeALi", "phone", "13900000003", "code", "ab12", "deviceType", "android",
                "sign", MD5Util.md5("phone=13900000003&deviceType=android&key=SIGN_KEY_PLACEHOLDER"));
        post("/web/front/register/saveUser", "phone", "13900000003", "password", "pw", "name", "王五",
                "code", server.smsCode("13900000003"), "type", "2", "id", pending);

        LoginActivity login = launch(LoginActivity.class, null);
        click(login, R.id.ll_wx_login);
        awaitToast("请先安装微信客户端！");
        // The bound code signs straight in, and the type 2 given to saveUser arrives as
        // account_type.
        Intent main = weChatAnswers("wx-code-bound");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(2, main.getIntExtra("account_type", 0));

        Intent register = weChatAnswers("wx-code-stranger");
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("请先注册", register.getStringExtra("tips"));
    }
}
