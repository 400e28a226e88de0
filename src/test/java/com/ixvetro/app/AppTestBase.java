package com.ixvetro.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvetro.app.activity.LoginActivity;
import com.ixvetro.app.activity.MainActivity;
import com.ixvetro.app.util.MD5Util;
import com.luck.picture.lib.tools.DoubleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;
import java.util.function.Predicate;
import java.util.stream.Stream;

import standin.StandInServer;

/** Starts the stand-in server once per class and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
        System.setProperty("ixvetro.server", server.url());
    }

    /** The person has already granted what Tools.requestPermission asks for. */
    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
    }

    /** PictureSelector's double-tap guard keeps its last time across tests, whose clocks start over: clear it. */
    @Before
    public void clearPictureSelectorTapTime() throws Exception {
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (answers arrive from OkHttp's threads). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the activity to start another one and returns its intent. */
    protected static Intent awaitStarted(Activity activity) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Registers an account and signs in through LoginActivity; returns the MainActivity the app opens. */
    protected static MainActivity signIn(String phone, int type) throws Exception {
        registerAccount(phone, "pw" + phone, type);
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_pwd, "pw" + phone);
        click(login, R.id.btn_login);
        return launch(MainActivity.class, awaitStarted(login));
    }

    /** Answers the image-captcha popup that the activity's CodePopUtils shows, as a person would. */
    protected static void passCaptcha(Activity activity) throws Exception {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        Field popField = activity.getClass().getDeclaredField("mCodePopUtils");
        popField.setAccessible(true);
        Object pop = popField.get(activity);
        Field codeField = pop.getClass().getDeclaredField("code");
        codeField.setAccessible(true);
        ViewGroup root = (ViewGroup) popup.getContentView();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof EditText) {
                ((EditText) root.getChildAt(i)).setText((String) codeField.get(pop));
            }
        }
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof Button) {
                root.getChildAt(i).performClick();
            }
        }
    }

    /** A code that differs from the one sent. */
    protected static String wrongCode(String code) {
        return code.substring(0, code.length() - 1) + (char) ('0' + (code.charAt(code.length() - 1) - '0' + 1) % 10);
    }

    /** The first view in the latest dialog that matches. */
    protected static View inDialog(Predicate<View> test) {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), test);
    }

    protected static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static void clickInDialog(String label) {
        inDialog(v -> v instanceof TextView && label.equals(((TextView) v).getText().toString())).performClick();
    }

    /** Sends a form POST straight to the stand-in server, as a second device would. */
    protected static String post(String path, String... params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(params[i]).append('=')
                    .append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8.name()));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Registers an account on the server (SMS code from the gateway stand-in); more: further saveUser fields. */
    protected static void registerAccount(String phone, String password, int type, String... more) throws Exception {
        post("/web/front/register/getSMSCodeALi", "phone", phone, "code", "ab12", "deviceType", "android",
                "sign", MD5Util.md5("phone=" + phone + "&deviceType=android&key=SIGN_KEY_PLACEHOLDER"));
        String[] form = {"phone", phone, "password", password, "name", "测试" + phone.substring(7),
                "code", server.smsCode(phone), "type", String.valueOf(type)};
        post("/web/front/register/saveUser", Stream.concat(Arrays.stream(form), Arrays.stream(more)).toArray(String[]::new));
    }

    /**
     * On a list that shows the first 10 of its 20 rows: a refused answer and then a network failure to the load-more each end the
     * indicator and leave the next page to ask again; the second page loads; a load-more past the last (full) page ends too.
     */
    protected static void pageThroughFailures(SmartRefreshLayout layout, String path, IntSupplier rows) {
        BooleanSupplier ended = () -> !spins(layout, "loading");
        server.failNext(path, "加载失败");
        assertTrue(layout.autoLoadMore());
        await(ended);
        offline(() -> {
            assertTrue(layout.autoLoadMore());
            await(ended);
        });
        assertTrue(layout.autoLoadMore());
        await(() -> rows.getAsInt() == 20);
        assertTrue(layout.autoLoadMore());
        await(ended);
    }

    /** Whether the layout's refresh ("refreshing") or load-more ("loading") indicator still spins. */
    protected static boolean spins(SmartRefreshLayout layout, String indicator) {
        try {
            Field field = SmartRefreshLayout.class.getDeclaredField(indicator);
            field.setAccessible(true);
            return field.getBoolean(layout);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the steps while the server is out of reach. */
    protected static void offline(Runnable steps) {
        System.setProperty("ixvetro.server", "http://127.0.0.1:1");
        try {
            steps.run();
        } finally {
            System.setProperty("ixvetro.server", server.url());
        }
    }
}
