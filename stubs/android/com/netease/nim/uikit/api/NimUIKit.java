// Stand-in for the NetEase NIM UIKit: the IM cloud can't be had, so login signs in locally any account with a token and a P2P session opens a placeholder.
package com.netease.nim.uikit.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nim.uikit.api.model.CustomPushContentProvider;
import com.netease.nim.uikit.api.model.LocationProvider;
import com.netease.nim.uikit.api.model.OnlineStateContentProvider;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

public final class NimUIKit {
    private static String account;
    private static SessionEventListener sessionListener;

    public static void init(Context context, UIKitOptions options) {
    }

    public static void setLocationProvider(LocationProvider provider) {
    }

    public static void setCustomPushContentProvider(CustomPushContentProvider provider) {
    }

    public static void setOnlineStateContentProvider(OnlineStateContentProvider provider) {
    }

    /**
     * Only a non-empty account and token are checked, and no NIM server is asked. onException is
     * never called, and the result is always posted to the main looper, so it arrives after this
     * call returns.
     */
    public static void login(LoginInfo info, RequestCallback<LoginInfo> callback) {
        boolean ok = !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken());
        if (ok) {
            account = info.getAccount();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ok) {
                callback.onSuccess(info);
            } else {
                callback.onFailed(302);
            }
        });
    }

    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }

    public static SessionEventListener getSessionListener() {
        return sessionListener;
    }

    public static void startP2PSession(Context context, String account) {
        context.startActivity(new Intent(context, P2PMessageActivity.class).putExtra("account", account));
    }

    public static String getAccount() {
        return account;
    }

    /** 由 AuthService.logout() 调用。 */
    public static void logout() {
        account = null;
    }
}
