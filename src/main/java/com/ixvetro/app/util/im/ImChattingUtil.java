/*
 * Opens a one-to-one chat with a user, either directly or after asking the server to add the pair
 * as friends. requestChatting posts to a fixed endpoint with ConstantUtils.UID and the customer id
 * in the path, and shows a progress dialog while it waits. OkhttpUtil passes the raw body from
 * onParseResponse to onResponse, which starts the session only when the JSON "success" field is
 * true. After the request is sent, each outcome calls the optional callback once with true or
 * false. The activity must be a BaseActivity, because it is cast to one.
 */
package com.ixvetro.app.util.im;

import android.app.Activity;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.ToastUtil;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;
import com.netease.nim.erma.ImManager;
import com.netease.nim.erma.main.model.UserInfo;
import com.netease.nim.erma.session.SessionHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class ImChattingUtil {
    /**
     * 请求服务器 添加好友
     * @param activity
     * @param userInfo
     * @param callback
     */
    public static void requestChatting(final Activity activity, @NonNull UserInfo userInfo,
                                       final requestChattingCallback callback){
        // A null activity returns silently and the callback is never called.
        if (null == activity){
            return;
        }
        // A missing customer id shows a toast and returns before the request, without calling the
        // callback.
        if (TextUtils.isEmpty(userInfo.getCustomerId())){
            ToastUtil.showShort(activity,"参数异常!");
            return;
        }

        String url = "https://www.jobs.example/web/front/yunXin163/addFriend/" + ConstantUtils.UID + "/" + userInfo.getCustomerId();
        // The map stays empty because both ids travel in the URL path.
        ArrayMap<String, String> map = new ArrayMap<>();
        ((BaseActivity)activity).showProgressDialog();
        OkhttpUtil.okHttpPost(url, map, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                // If reading the body fails, body stays an empty string, and that empty string is
                // what onResponse receives.
                String body = "";
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return body;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                ((BaseActivity)activity).dimissProgressDialog();
                ToastUtil.showShort(activity,"哎呀，开启沟通失败了，请稍后重试！");
                if (null != callback){
                    callback.callback(false);
                }
            }

            @Override
            public void onResponse(Object response) {
                ((BaseActivity)activity).dimissProgressDialog();
                try {
                    // The String cast relies on onParseResponse returning a String; a body that is
                    // not a JSON object makes the cast throw, and the catch below then reports
                    // false.
                    JSONObject json = (JSONObject) JSONObject.parse((String) response);
                    // getBoolean returns a Boolean, so a missing "success" field unboxes null and
                    // throws, which also ends in the catch.
                    if (json.getBoolean("success")){
                        SessionHelper.startP2PSession(activity, userInfo.getCustomerId());
                        ImManager.getInstance().setChattingUserInfo(userInfo);
                        if (null != callback){
                            callback.callback(true);
                        }
                    }else{
                        // The server's "msg" text is shown to the user when "success" is false.
                        ToastUtil.showShort(activity,json.getString("msg"));
                        if (null != callback){
                            callback.callback(false);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while parsing or starting the session reports false without
                    // showing a toast.
                    if (null != callback){
                        callback.callback(false);
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 直接与某人沟通，不请求接口
     * @param activity
     * @param userInfo
     */
    public static void chatting(Activity activity, @NonNull UserInfo userInfo){
        // No server call and no check of the customer id happen here; the same two steps as the
        // success path run at once.
        SessionHelper.startP2PSession(activity, userInfo.getCustomerId());
        ImManager.getInstance().setChattingUserInfo(userInfo);
    }

    /**
     * Called once per request that passes the argument checks, with true only when the server
     * reports success and the session has started.
     */
    public interface requestChattingCallback{
        /**
         * 回调
         */
        void callback(boolean success);
    }
}
