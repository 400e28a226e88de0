/*
 * Robolectric tests of account screens, run against the server that AppTestBase starts. They cover
 * changing the password, changing the phone with an SMS code, personal certification with a masked
 * id number, the about page, and the referral QR code. Each test except the about page signs in
 * its own phone number. Screens are driven by typing and clicking, and the tests check toasts,
 * started intents and the account the server stores. A screen opened by a click is launched by
 * hand from the recorded intent.
 */
package com.ixvetro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixvetro.app.activity.AboutUsActivity;
import com.ixvetro.app.activity.AccountSecurityActivity;
import com.ixvetro.app.activity.BindPhoneActivity;
import com.ixvetro.app.activity.LoginActivity;
import com.ixvetro.app.activity.MainActivity;
import com.ixvetro.app.activity.ModifyPasswordActivity;
import com.ixvetro.app.activity.PersonalCertificationActivity;
import com.ixvetro.app.activity.SharingPromotionActivity;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.MD5Util;
import com.ixvetro.app.util.sputils.SpUtils;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.time.Duration;
import java.util.Map;

import javax.imageio.ImageIO;

public class AccountTest extends AppTestBase {

    /** SingleOnclick drops a second click within 500 ms: let the clock move on first. */
    private static void clickAgain(Activity activity, int id) {
        // Idling the main looper for one simulated second moves the clock past the repeat-click
        // guard; without it the click is dropped and the awaited toast never comes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(activity, id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The account security screen as both center fragments open it. */
    private static AccountSecurityActivity openSecurity() {
        // Passes the phone held in ConstantUtils as USER_PHONE, so the screen shows whatever
        // number the latest sign-in or update left there.
        return launch(AccountSecurityActivity.class, new Intent().putExtra("USER_PHONE", ConstantUtils.LoginInfo.getObj().getPhone()));
    }

    /** Signs in with the phone and password typed, or with the phone the form is filled with when phone is null. */
    private static void login(String phone, String password, String toast) {
        LoginActivity login = launch(LoginActivity.class, null);
        // An empty password field shows that the form does not prefill a saved password.
        assertEquals("", text(login, R.id.login_pwd));
        // With phone null, the field keeps whatever LoginActivity filled it with; callers use this
        // to check the remembered number.
        if (phone != null) {
            type(login, R.id.login_phone, phone);
        }
        type(login, R.id.login_pwd, password);
        click(login, R.id.btn_login);
        // An expected toast means the login is refused; with no toast expected, success is the
        // start of MainActivity.
        if (toast != null) {
            awaitToast(toast);
        } else {
            assertEquals(MainActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
        }
    }

    private static boolean shows(View view, String text) {
        // Depth-first search of the view tree for an exact text match; only ViewGroups have their
        // children checked.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void changePasswordFromAccountSecurity() throws Exception {
        // signIn registers the account with "pw" plus the phone as its password.
        signIn("13700000001", 2);
        AccountSecurityActivity security = openSecurity();
        assertEquals("13700000001", text(security, R.id.tv_account_security_phone));
        click(security, R.id.ll_account_security_password);
        Intent next = shadowOf(security).getNextStartedActivity();
        assertEquals(ModifyPasswordActivity.class.getName(), next.getComponent().getClassName());

        ModifyPasswordActivity modify = launch(ModifyPasswordActivity.class, next);
        click(modify, R.id.btn_modify_password_submit);
        awaitToast(modify.getString(R.string.please_perfect_info_first));
        type(modify, R.id.et_current_pwd, "pw13700000001");
        type(modify, R.id.et_new_pwd, "newpass");
        // The new password and its repeat differ by one letter, which triggers the mismatch check.
        type(modify, R.id.et_new_pwd_again, "newpas");
        clickAgain(modify, R.id.btn_modify_password_submit);
        awaitToast("两次输入的新密码不一致！");
        // The current password is now wrong while both new fields match, so the refusal comes from
        // the current-password check.
        type(modify, R.id.et_current_pwd, "wrong");
        type(modify, R.id.et_new_pwd_again, "newpass");
        clickAgain(modify, R.id.btn_modify_password_submit);
        awaitToast("原密码错误");
        type(modify, R.id.et_current_pwd, "pw13700000001");
        clickAgain(modify, R.id.btn_modify_password_submit);
        awaitToast("密码修改成功");
        assertTrue(modify.isFinishing());
        // The server keeps the MD5 of the new password.
        assertEquals(MD5Util.md5("newpass"), server.account("13700000001").passwordMd5);

        // The old password is refused now; the second login relies on the phone number the form
        // remembers.
        login("13700000001", "pw13700000001", "密码错误");
        login(null, "newpass", null);
        // The saved login details must not contain the new password as plain text.
        assertFalse(SpUtils.getInstance(modify).getString("login_account_info", "").contains("newpass"));
    }

    @Test
    public void changePhoneWithSmsCodeToTheNewPhone() throws Exception {
        MainActivity main = signIn("13700000002", 1);
        // The user id is kept to check that the account keeps it after its number changes.
        String id = ConstantUtils.UID;
        AccountSecurityActivity security = openSecurity();
        click(security, R.id.ll_account_security_phone);
        Intent next = shadowOf(security).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());

        BindPhoneActivity bind = launch(BindPhoneActivity.class, next);
        click(bind, R.id.btn_bind_phone_getcode);
        awaitToast(bind.getString(R.string.phone_can_not_be_empty_tips));
        click(bind, R.id.btn_bind_phone_submit);
        awaitToast(bind.getString(R.string.personal_renzheng_info_empty_tips));
        type(bind, R.id.et_bind_phone_phone, "13700000012");
        clickAgain(bind, R.id.btn_bind_phone_getcode);
        // Requesting a code with a phone entered opens the image captcha. passCaptcha reads the
        // expected answer from the activity's mCodePopUtils, types it in and clicks the popup's
        // button.
        passCaptcha(bind);
        awaitToast(bind.getString(R.string.get_code_successfully));
        // wrongCode raises the last digit modulo 10, so 4821 becomes 4822 and 4829 becomes 4820;
        // the result always differs from the sent code.
        type(bind, R.id.et_bind_phone_code, wrongCode(server.smsCode("13700000012")));
        clickAgain(bind, R.id.btn_bind_phone_submit);
        awaitToast("验证码错误");
        type(bind, R.id.et_bind_phone_code, server.smsCode("13700000012"));
        clickAgain(bind, R.id.btn_bind_phone_submit);
        awaitToast("手机号修改成功");
        assertTrue(bind.isFinishing());
        assertEquals("13700000012", text(security, R.id.tv_account_security_phone));
        // The server moved the same account to the new number instead of creating another one.
        assertEquals(id, server.account("13700000012").id);
        assertNull(server.account("13700000002"));
        click(main, R.id.rb_main_mine);
        click(main, R.id.ll_main_company_center_account_security);
        assertEquals("13700000012", shadowOf(main).getNextStartedActivity().getStringExtra("USER_PHONE"));
        launch(MainActivity.class, new Intent());
        assertEquals("13700000012", ConstantUtils.LoginInfo.getObj().getPhone());

        // The old number is no longer registered. Signing in with the remembered number and the
        // unchanged password must succeed.
        login("13700000002", "pw13700000002", "该手机号未注册");
        login(null, "pw13700000002", null);
    }

    @Test
    public void personalCertificationIsSavedAndShownMaskedNextTime() throws Exception {
        signIn("13700000003", 2);
        Intent fromCenter = new Intent().putExtra("NAME", ConstantUtils.LoginInfo.getObj().getName())
                .putExtra("IDCARD", ConstantUtils.LoginInfo.getObj().getIdentity());
        PersonalCertificationActivity cert = launch(PersonalCertificationActivity.class, fromCenter);
        // registerAccount names the account 测试 plus the last four digits of the phone, here
        // 测试0003. With no identity saved yet, the id field starts empty.
        assertEquals("测试0003", text(cert, R.id.et_name));
        assertEquals("", text(cert, R.id.et_identity));
        click(cert, R.id.btn_submit);
        awaitToast(cert.getString(R.string.personal_renzheng_info_empty_tips));
        type(cert, R.id.et_name, "张三");
        type(cert, R.id.et_identity, "11010119900307123X");
        clickAgain(cert, R.id.btn_submit);
        awaitToast("认证成功");
        assertEquals("张三", server.account("13700000003").name);
        assertEquals("11010119900307123X", server.account("13700000003").identity);

        signIn("13700000003", 2);
        fromCenter = new Intent().putExtra("NAME", ConstantUtils.LoginInfo.getObj().getName())
                .putExtra("IDCARD", ConstantUtils.LoginInfo.getObj().getIdentity());
        cert = launch(PersonalCertificationActivity.class, fromCenter);
        assertEquals("张三", text(cert, R.id.et_name));
        // The id is masked as its first four and last four characters with eight asterisks
        // between: 1101 + ******** + 123X, 16 characters instead of 18.
        assertEquals("1101********123X", text(cert, R.id.et_identity));
        // Submitting the masked number unchanged: the server refuses it and the screen says why.
        click(cert, R.id.btn_submit);
        awaitToast("身份证号格式不正确");
        assertEquals("11010119900307123X", server.account("13700000003").identity);
    }

    @Test
    public void aboutUsShowsNameAndVersion() {
        // No sign-in is needed; the app name and version strings must appear somewhere in the view
        // tree.
        AboutUsActivity about = launch(AboutUsActivity.class, new Intent());
        View root = about.getWindow().getDecorView();
        assertTrue(shows(root, about.getString(R.string.app_name)));
        assertTrue(shows(root, about.getString(R.string.app_version)));
    }

    @Test
    public void sharingPromotionShowsMyReferralQrCodeAndSharesToWeChat() throws Exception {
        signIn("13700000005", 2);
        // The referral code comes from the server's account record and also names the QR picture
        // file.
        String code = server.account("13700000005").referralCode;
        SharingPromotionActivity share = launch(SharingPromotionActivity.class, new Intent());
        ImageView qr = share.findViewById(R.id.share_promotion_qrcode);
        // Glide cross-fades from the placeholder to the loaded picture.
        await(() -> qr.getDrawable() instanceof TransitionDrawable);

        // The same picture is downloaded straight from the server and decoded with ZXing as a
        // plain barcode image.
        BufferedImage image = ImageIO.read(new URL(server.url() + "/files/qr-" + code + ".png"));
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(
                image.getWidth(), image.getHeight(), pixels))), Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
        // The encoded link must end with the share path carrying this account's code; the host
        // part is not checked.
        assertTrue(link.endsWith("/web/front/share/share_out?referralCode=" + code));

        click(share, R.id.ll_share_to_wx_friend);
        // With no WeChat app present under Robolectric, sharing ends in the not-installed toast.
        awaitToast("对不起,您没有安装微信");
    }
}
