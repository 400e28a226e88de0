/*
 * Acts as a mostly static front over the NIM SDK and its UIKit. init must run once per process: it
 * stores the Application context and starts the SDK with any saved credentials. In the main
 * process only, init also wires push handling, pinyin, the UIKit customisations and notifications.
 * login performs a UIKit login; on success it saves the credentials so the next init can log in
 * automatically, and it applies the notification settings. The rest of the class queries unread
 * system messages, holds the current chat partner and opens a profile screen chosen by account
 * type. The singleton instance holds only the detail callback.
 */
package com.netease.nim.erma;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.huawei.hms.support.common.ActivityMgr;
import com.ixvetro.app.util.ConstantUtils;
import com.netease.nim.erma.chatroom.ChatRoomSessionHelper;
import com.netease.nim.erma.common.util.crash.AppCrashHandler;
import com.netease.nim.erma.config.preference.Preferences;
import com.netease.nim.erma.config.preference.UserPreferences;
import com.netease.nim.erma.contact.ContactHelper;
import com.netease.nim.erma.contact.ContactHttpClient;
import com.netease.nim.erma.main.helper.SystemMessageUnreadManager;
import com.netease.nim.erma.main.reminder.ReminderManager;
import com.netease.nim.erma.mixpush.DemoMixPushMessageHandler;
import com.netease.nim.erma.session.NimDemoLocationProvider;
import com.netease.nim.erma.session.SessionHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.business.contact.core.query.PinYin;
import com.netease.nim.uikit.common.util.string.MD5;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.util.NIMUtil;

import java.util.ArrayList;

public class ImManager {
    private static final String TAG = "IM";

    //当前聊天对象信息
    private static ArrayList<com.netease.nim.erma.main.model.UserInfo> chattingUserInfo = new ArrayList<com.netease.nim.erma.main.model.UserInfo>();


    //用来调用查看详情
    public static interface DetailCallback {
        public void detailCallback(com.netease.nim.erma.main.model.UserInfo info);
    }

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built object to other
     * threads.
     */
    private static volatile ImManager instance = null;
    private DetailCallback mDetailCallback;

    /**
     * Set only by init. It is the Application, so keeping it in a static field does not hold on to
     * any activity.
     */
    private static Context mContext;

    private ImManager() {
    }

    public static ImManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed the outer one from each creating an instance.
        if (null == instance) {
            synchronized (ImManager.class) {
                if (null == instance) {
                    instance = new ImManager();
                }
            }
        }
        return instance;
    }


    /**
     * NIM SDK需要一个全局的context
     */
    public static void init(@NonNull Application application) {
        mContext = application;

        // Set before NIMClient.init, whose argument getLoginInfo may already write the account
        // into ImCache.
        com.netease.nim.erma.ImCache.setContext(application);
        // SDK需要在主进程和子进程中同时调用初始化方法
        NIMClient.init(application, getLoginInfo(), NimSDKOptionConfig.getSDKOptions(application));

        AppCrashHandler.getInstance(application);
        // 以下逻辑只在主进程初始化时执行
        if (NIMUtil.isMainProcess(application)) {
            ActivityMgr.INST.init(application);
            //监听接收厂商推送消息处理
            NIMPushClient.registerMixPushMessageHandler(new DemoMixPushMessageHandler());
            PinYin.init(application);
            PinYin.validate();
            // 初始化UIKit模块
            initUIKit(application);
            // 初始化消息提醒
            NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
            NIMInitManager.getInstance().init(true);
        }

        // 每个进程使用独立的 WebView 数据目录
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            // Since Android P, processes may not share a WebView data directory, so the pid makes
            // the suffix unique per process. This must run before any WebView is created in the
            // process.
            WebView.setDataDirectorySuffix(String.valueOf(android.os.Process.myPid()));
        }

    }

    // 如果已经存在用户登录信息，返回LoginInfo，否则返回null即可
    private static LoginInfo getLoginInfo() {
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();

        // Both values must be non-empty, otherwise null is returned and the SDK starts logged out.
        // The cached account is lowercased but the LoginInfo keeps the stored case, e.g. "Alice"
        // is cached as "alice" and logged in as "Alice".
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            ImCache.setAccount(account.toLowerCase());
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }

    // 初始化UIKit模块
    private static void initUIKit(@NonNull Application application) {
        // 初始化
        NimUIKit.init(application, buildUIKitOptions(application));

        // 设置地理位置提供者。如果需要发送地理位置消息，必须实现。
        NimUIKit.setLocationProvider(new NimDemoLocationProvider());
        // 会话窗口的定制初始化。
        SessionHelper.init();
        // 聊天室聊天窗口的定制初始化。
        ChatRoomSessionHelper.init();
        // 通讯录列表定制初始化
        ContactHelper.init();
        // 添加自定义推送文案
        NimUIKit.setCustomPushContentProvider(new com.netease.nim.erma.mixpush.DemoPushContentProvider());
        // 在线状态工作提供者
        NimUIKit.setOnlineStateContentProvider(new com.netease.nim.erma.event.DemoOnlineStateContentProvider());
    }

    private static UIKitOptions buildUIKitOptions(@NonNull Application application) {
        UIKitOptions options = new UIKitOptions();
        // 设置app图片/音频/日志等缓存目录
        options.appCacheDir = NimSDKOptionConfig.getAppCacheDir(application) + "/app";
        return options;
    }

    /**
     * 登录云信
     *
     * @param nimToken token
     * @param nimAccountId 用户账号(accid)
     */
    public static void login(String nimToken, String nimAccountId) {
        // Note the argument order: account first, then token, then the fixed app key.
        LoginInfo loginInfo = new LoginInfo(nimAccountId, nimToken, "YOUR_NIM_APP_KEY");
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        Log.e(TAG, "登录成功：" + param.getAccount());
                        // The account is cached exactly as passed here, not lowercased as in
                        // getLoginInfo. Saving the credentials lets the next init restore this
                        // login.
                        ImCache.setAccount(nimAccountId);

                        saveLoginInfo(nimAccountId, nimToken);
                        initNotificationConfig();
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.e(TAG, "登录失败，code=" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                };
        // 调用登录方法后 SDK 会自动进行登录，登录成功或者失败分别通过 RequestCallback 回调。
        NimUIKit.login(loginInfo, callback);
    }

    private static void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }

    private static void initNotificationConfig() {
        // 初始化消息提醒
        NIMClient.toggleNotification(com.netease.nim.erma.config.preference.UserPreferences.getNotificationToggle());
        // 加载状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = com.netease.nim.erma.config.preference.UserPreferences.getStatusConfig();
        // When no status-bar config has been saved, the ImCache default is used and persisted, so
        // later calls read the saved copy.
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = ImCache.getNotificationConfig();
            com.netease.nim.erma.config.preference.UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }

    /**
     * 获取im 的 token
     *
     * @param password 密码
     * @return im 的 token
     */
    private static String tokenFromPassword(String password) {
        // The password is hashed with MD5 only when the manifest app key equals the test key;
        // otherwise it is returned as is. If init has not run, mContext is null and readAppKey
        // catches the exception and returns null, so the password comes back unchanged.
        String appKey = readAppKey(mContext);
        if ("YOUR_NIM_TEST_APP_KEY".equals(appKey)) {
            return MD5.getStringMD5(password);
        }
        return password;
    }

    /**
     * 读取云信的 appKey
     *
     * @param mContext 上下文
     */
    private static String readAppKey(Context mContext) {
        try {
            int flag = PackageManager.GET_META_DATA;
            ApplicationInfo applicationInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), flag);
            if (null != applicationInfo) {
                Bundle metaData = applicationInfo.metaData;
                if (null != metaData) {
                    // Returns null when the app has no meta-data, the key is absent, or the
                    // package lookup throws.
                    return metaData.getString("com.ixvetro.app.appKey");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
    }

    public static void setMainTaskLaunching(boolean value) {
        // Writes the flag straight into ImCache; nothing else here reads it.
        ImCache.mainTaskLaunching = value;
    }

    public static void register(String phone, String pass, String code) {
        //注册
        ContactHttpClient.getInstance().register(phone, pass, code,
                new ContactHttpClient.ContactHttpCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                    }

                    @Override
                    public void onFailed(int code, String errorMsg) {
                    }
                });
    }

    /**
     * 查询系统消息未读数
     */
    public static int requestSystemMessageUnreadCount() {
        // The count is returned directly rather than through a callback. It is pushed to the
        // unread manager and the contact badge before it is returned.
        int unread = NIMClient.getService(SystemMessageService.class).querySystemMessageUnreadCountBlock();
        SystemMessageUnreadManager.getInstance().setSysMsgUnreadCount(unread);
        ReminderManager.getInstance().updateContactUnreadNum(unread);
        return unread;
    }

    public static void setChattingUserInfo(@NonNull com.netease.nim.erma.main.model.UserInfo info) {
        chattingUserInfo.clear();
        chattingUserInfo.add(info);
    }

    public static ArrayList<com.netease.nim.erma.main.model.UserInfo> getChattingUserInfo() {
        return chattingUserInfo;
    }


    public static void viewDetail(@NonNull Context fromContext, com.netease.nim.erma.main.model.UserInfo userInfo) {
        if (null == userInfo)
            return;
        // A null user or an account type matching neither constant does nothing.
        if (ConstantUtils.ACCOUNT_TYPE_PERSONAL == userInfo.getAccountType()) {
            try {
                // The screen is opened by an action string. Any exception, such as no activity
                // matching the action, is caught and printed, so the caller never sees it.
                Intent intent = new Intent("com.ixvetro.app.activity.ApplicantDetailsActivity");
                intent.putExtra("customerId", userInfo.getCustomerId());
                fromContext.startActivity(intent);
            } catch (Exception e) {

                e.printStackTrace();
            }
        } else if (ConstantUtils.ACCOUNT_TYPE_COMPANY == userInfo.getAccountType()) {
            try {
                Intent intent = new Intent("com.ixvetro.app.activity.CompanyDetailActivity");
                // The company screen receives the same customer id value, under the "companyId"
                // key.
                intent.putExtra("companyId", userInfo.getCustomerId());
                fromContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }


    public void setDetailCallback(DetailCallback detailCallback) {
        // A null argument is ignored, so a callback once set cannot be cleared through this
        // method.
        if (detailCallback != null)
            this.mDetailCallback = detailCallback;
    }

    public DetailCallback getDetailCallback() {
        return mDetailCallback;
    }
}
