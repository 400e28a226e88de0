/*
 * Callback contract for OkhttpUtil: an exception thrown by onParseResponse ends in onFailure, and
 * the response is closed as soon as parsing returns.
 */
package com.ixvetro.app.util.okhttp3;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 网络请求回调：onParseResponse在子线程解析，onFailure/onResponse在主线程执行
 */
public abstract class CallBackUtil<T> {

    public abstract T onParseResponse(Call call, Response response);

    public abstract void onFailure(Call call, Exception e);

    public abstract void onResponse(T response);
}
