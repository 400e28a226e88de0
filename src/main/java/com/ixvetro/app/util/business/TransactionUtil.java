/*
 * Asks the server for a purchase contact phone number and reports the outcome with toasts.
 * getPhone posts customerId (from ConstantUtils.UID) and the given id, and shows the activity's
 * progress dialog. The callback reads the body as a string, hides the dialog, parses it into
 * ObjectBaseBean<TransactionPurchaseBean> and checks its success flag. Only on success is the
 * optional SuccessCallback invoked; a server failure shows the server's message.
 */
package com.ixvetro.app.util.business;

import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.base.ObjectBaseBean;
import com.ixvetro.app.bean.transaction.TransactionPurchaseBean;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.ToastUtil;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class TransactionUtil {
    public static void getPhone(BaseActivity mActivity, String id, SuccessCallback successCallback) {
        Map<String, String> params = new ArrayMap<>();
        params.put("customerId", ConstantUtils.UID);
        params.put("id", id);
        mActivity.showProgressDialog();
        OkhttpUtil.okHttpPost("https://www.app.example/web/front/buy/getPhone", params, new CallBackUtil() {
            public Object onParseResponse(Call call, Response response) {
                String body = "";
                try {
                    // If reading the body throws, an empty string is passed on, and the parse step
                    // below then ends in its catch and shows the failure toast.
                    body = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return body;
            }

            public void onFailure(Call call, Exception e) {
                // A network failure only hides the dialog and shows no toast, and the success
                // callback is not called.
                mActivity.dimissProgressDialog();
            }

            public void onResponse(Object response) {
                mActivity.dimissProgressDialog();
                try {
                    ObjectBaseBean<TransactionPurchaseBean> transactionPurchaseBeanObjectBaseBean =
                            JSON.parseObject((String) response, new TypeReference<ObjectBaseBean<TransactionPurchaseBean>>() {
                            }.getType());
                    boolean success = transactionPurchaseBeanObjectBaseBean.isSuccess();
                    if (success) {
                        ToastUtil.showShort(mActivity, "获取电话号码成功!");
                        if(successCallback != null){
                            successCallback.success();
                        }
                    } else {
                        String msg = transactionPurchaseBeanObjectBaseBean.getMsg();
                        ToastUtil.showShort(mActivity, msg);
                    }
                } catch (Exception e) {
                    ToastUtil.showShort(mActivity, "获取电话号码失败!");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Gives no data to the caller, only the signal that the request succeeded; getPhone accepts
     * null here.
     */
    public interface SuccessCallback {
        void success();
    }
}
