/*
 * Sends form and multipart POSTs asynchronously through one shared client and hands the outcome to
 * a CallBackUtil. Each request URL first goes through serverUrl. The parse step runs on OkHttp's
 * callback thread, and every failure or result is posted to the main thread through one Handler.
 * An invalid URL, a network error and an exception from onParseResponse all end in onFailure.
 */
package com.ixvetro.app.util.okhttp3;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp封装：表单POST与文件上传。
 * 设置了系统属性ixvetro.server时，请求发往该服务器（保留原地址的路径和参数）。
 */
public class OkhttpUtil {
    /**
     * One client serves every call and shares its connection pool; it allows 15 s to connect and
     * 30 s to read.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void okHttpPost(String url, CallBackUtil callBack) {
        okHttpPost(url, null, callBack);
    }

    public static void okHttpPost(String url, Map<String, String> paramsMap, CallBackUtil callBack) {
        FormBody.Builder builder = new FormBody.Builder();
        if (paramsMap != null) {
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                // Entries with a null key or value are skipped; with a null map the form body is
                // empty.
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        request(url, builder.build(), callBack);
    }

    /**
     * 上传文件
     */
    public static void okHttpUploadFile(String url, File file, String fileKey, String fileType, Map<String, String> paramsMap, CallBackUtil callBack) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (paramsMap != null) {
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        builder.addFormDataPart(fileKey, file.getName(), RequestBody.create(file, MediaType.parse(fileType + "/*")));
        request(url, builder.build(), callBack);
    }

    private static void request(String url, RequestBody body, final CallBackUtil callBack) {
        Request request;
        try {
            request = new Request.Builder().url(serverUrl(url)).post(body).build();
        } catch (IllegalArgumentException e) {
            // Request.Builder.url rejects a malformed URL with IllegalArgumentException; the
            // callback then gets a null Call.
            mainHandler.post(() -> callBack.onFailure(null, e));
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callBack.onFailure(call, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final Object result;
                // Try-with-resources closes the response once parsing returns, so onParseResponse
                // must read the body itself.
                try (Response r = response) {
                    result = callBack.onParseResponse(call, r);
                } catch (Exception e) {
                    mainHandler.post(() -> callBack.onFailure(call, e));
                    return;
                }
                mainHandler.post(() -> callBack.onResponse(result));
            }
        });
    }

    /**
     * 设置了ixvetro.server时换成该服务器的地址；不是http(s)地址的（如本地图片路径）原样返回
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("ixvetro.server");
        HttpUrl original = url == null ? null : HttpUrl.parse(url);
        if (server == null || server.isEmpty() || original == null) {
            return url;
        }
        String query = original.encodedQuery();
        // Keeps the encoded path and query and drops the original scheme, host and port: server S
        // and a URL with path /api/x and query id=1 give S/api/x?id=1.
        return server + original.encodedPath() + (query == null ? "" : "?" + query);
    }
}
