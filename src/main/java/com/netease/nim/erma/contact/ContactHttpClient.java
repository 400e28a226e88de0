/*
 * Registration entry point that does not contact a server. register reports failure with code -1
 * at once, on the caller's thread.
 */
package com.netease.nim.erma.contact;

/**
 * 云信账号注册
 */
public class ContactHttpClient {
    private static final ContactHttpClient instance = new ContactHttpClient();

    public interface ContactHttpCallback<T> {
        void onSuccess(T t);

        void onFailed(int code, String errorMsg);
    }

    public static ContactHttpClient getInstance() {
        return instance;
    }

    /**
     * 注册需要云信服务，不可用时回调失败
     */
    public void register(String account, String password, String code, ContactHttpCallback<Void> callback) {
        callback.onFailed(-1, "云信服务不可用");
    }
}
