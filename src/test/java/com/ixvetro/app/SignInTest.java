/*
 * Drives the sign-in screens end to end under Robolectric against the test server from
 * AppTestBase: the splash screen's delayed hand-off to login, login with its field checks and its
 * landing in MainActivity by account type, and password recovery by SMS code. Each test launches
 * an activity, types into its fields and clicks its buttons. It then reads the next started intent
 * or a toast to see where control went. Where the screens work on a delay, the main looper's clock
 * is advanced by hand, so timing is checked without real waiting.
 */
package com.ixvetro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixvetro.app.activity.LoginActivity;
import com.ixvetro.app.activity.MainActivity;
import com.ixvetro.app.activity.PasswordRecoveryActivity;
import com.ixvetro.app.activity.SplashActivity;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.sputils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

public class SignInTest extends AppTestBase {

    @Test
    public void splashCachesStartupPictureAndGoesToLoginAfterFiveSeconds() {
        SplashActivity splash = launch(SplashActivity.class, null);
        // The splash screen stores a startup picture URL under SPLASH_IMG, and the test waits for
        // that cached value to point at the test server before it looks at timing.
        await(() -> SpUtils.getInstance(splash).getString("SPLASH_IMG", "").startsWith(server.url()));
        // Nothing has started yet before the clock moves, so the move to login comes from a delay
        // and not from the picture arriving.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        // Advancing the main looper by five seconds fires the delayed hand-off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // isFinishing shows that the splash removes itself once it hands off.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashLeftWithBackOpensNothingLater() {
        // Built with an ActivityController instead of launch, so the test can walk the activity
        // through pause, stop and destroy itself.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        // Six seconds is past the five-second delay, so any hand-off still pending from the
        // destroyed splash would have run by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void splashSkipGoesToLogin() {
        SplashActivity splash = launch(SplashActivity.class, null);
        // The skip view starts login at once, without any clock advance.
        click(splash, R.id.tv);
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginOpensMainForTheAccountTypeAndKeepsThePhoneButNotThePassword() throws Exception {
        // Account type 1 is registered here, and the test checks that the same value reaches
        // MainActivity both as the account_type extra and as its static accountType.
        registerAccount("13800000001", "secret1", 1);
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.login_phone, "13800000001");
        type(login, R.id.login_pwd, "secret1");
        click(login, R.id.btn_login);
        Intent main = awaitStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The default passed here is 0, so reading 1 proves the extra was set from the account.
        assertEquals(1, main.getIntExtra("account_type", 0));

        // Launching MainActivity with the captured intent runs its startup, which fills the static
        // session state checked below.
        MainActivity mainActivity = launch(MainActivity.class, main);
        assertEquals(1, MainActivity.accountType);
        assertEquals(server.account("13800000001").id, ConstantUtils.UID);
        assertEquals("13800000001", ConstantUtils.LoginInfo.getObj().getPhone());
        // The second bottom tab's label depends on the account type, so this checks the type-1
        // variant.
        assertEquals("人才库", ((RadioButton) mainActivity.findViewById(R.id.rb_main_second)).getText().toString());
        String token = server.account("13800000001").token163;
        // No message captured by ShadowLog may contain the account's token163 value.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains(token)));

        // A fresh LoginActivity shows what was kept: the phone is prefilled, the password field is
        // empty, and the stored login_account_info preference holds no password.
        LoginActivity again = launch(LoginActivity.class, null);
        assertEquals("13800000001", ((TextView) again.findViewById(R.id.login_phone)).getText().toString());
        assertEquals("", ((TextView) again.findViewById(R.id.login_pwd)).getText().toString());
        assertFalse(SpUtils.getInstance(again).getString("login_account_info", "").contains("secret1"));
    }

    @Test
    public void loginRefusesEmptyFieldsBadPhoneAndWrongPassword() throws Exception {
        registerAccount("13800000002", "secret2", 2);
        LoginActivity login = launch(LoginActivity.class, null);
        // With both fields empty, the first check fires.
        click(login, R.id.btn_login);
        awaitToast(login.getString(R.string.phone_or_password_cant_not_be_empty_tips));
        // A ten-digit number starting with 2 is refused with the phone-format tip.
        type(login, R.id.login_phone, "2380000000");
        type(login, R.id.login_pwd, "secret2");
        click(login, R.id.btn_login);
        awaitToast(login.getString(R.string.phone_not_right_tips));
        // A well-formed phone with the wrong password gets past both local tips, and the refusal
        // then comes back as a toast.
        type(login, R.id.login_phone, "13800000002");
        type(login, R.id.login_pwd, "wrong");
        click(login, R.id.btn_login);
        awaitToast("密码错误");
        // None of the three attempts started another activity.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void recoveredPasswordSignsInAndTheOldOneFails() throws Exception {
        registerAccount("13800000003", "oldpass", 2);
        LoginActivity login = launch(LoginActivity.class, null);
        click(login, R.id.tv_recovery_password);
        // The recovery link starts PasswordRecoveryActivity directly, so the next started intent
        // is read without waiting.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(PasswordRecoveryActivity.class.getName(), next.getComponent().getClassName());

        PasswordRecoveryActivity recovery = launch(PasswordRecoveryActivity.class, next);
        type(recovery, R.id.et_password_recovery_phone, "13800000003");
        click(recovery, R.id.btn_password_recovery_get_code);
        // Asking for a code goes through a captcha, which passCaptcha completes before the success
        // toast can appear.
        passCaptcha(recovery);
        awaitToast(recovery.getString(R.string.get_code_successfully));
        type(recovery, R.id.et_password_recovery_newpwd, "newpass");
        // A code other than the issued one is submitted first, and its refusal toast must come
        // before the real code is tried.
        type(recovery, R.id.et_password_recovery_yanzhengma, wrongCode(server.smsCode("13800000003")));
        click(recovery, R.id.btn_password_recovery_submit);
        awaitToast("验证码错误");
        type(recovery, R.id.et_password_recovery_yanzhengma, server.smsCode("13800000003"));
        click(recovery, R.id.btn_password_recovery_submit);
        // A successful reset returns to LoginActivity.
        assertEquals(LoginActivity.class.getName(), awaitStarted(recovery).getComponent().getClassName());

        LoginActivity relogin = launch(LoginActivity.class, null);
        type(relogin, R.id.login_phone, "13800000003");
        // The old password must now fail, and the new one must open MainActivity.
        type(relogin, R.id.login_pwd, "oldpass");
        click(relogin, R.id.btn_login);
        awaitToast("密码错误");
        type(relogin, R.id.login_pwd, "newpass");
        click(relogin, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), awaitStarted(relogin).getComponent().getClassName());
    }

    @Test
    public void recoveryChecksItsFieldsBeforeAsking() {
        // Launched with no intent and no input, so each button stops at its own empty-field tip.
        PasswordRecoveryActivity recovery = launch(PasswordRecoveryActivity.class, null);
        click(recovery, R.id.btn_password_recovery_get_code);
        awaitToast(recovery.getString(R.string.phone_can_not_be_empty_tips));
        click(recovery, R.id.btn_password_recovery_submit);
        awaitToast(recovery.getString(R.string.please_perfect_info_first));
    }
}
