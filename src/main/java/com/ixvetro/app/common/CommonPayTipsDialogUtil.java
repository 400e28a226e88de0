/*
 * Asks the server whether the current customer may use a paid feature and, if not, shows a pay
 * prompt. showDialog posts the feature type and customer id, onParseResponse turns the body into a
 * PayTipsBean, and onResponse either calls the listener's onNoShowDialogOp at once or calls
 * createDialog, whose buttons call onComfirmClick or onCancelClick. The listener may be null;
 * every call on it is guarded. A failed request or an unsuccessful reply calls none of its
 * methods.
 */
package com.ixvetro.app.common;

import android.content.Context;
import android.util.ArrayMap;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixvetro.app.R;
import com.ixvetro.app.bean.PayTipsBean;
import com.ixvetro.app.impl.SingleOnclick;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.StringUtils;
import com.ixvetro.app.util.dialog.CustomDialog;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Desc : 会员篇显示
 */
public class CommonPayTipsDialogUtil {

    private Context mContext;

    private static CommonPayTipsDialogUtil instance;

    /**
     * Returns a new object bound to the given context on every call; nothing is cached, so each
     * dialog uses the context passed here.
     */
    public static CommonPayTipsDialogUtil getInstance(Context context) {
        return new CommonPayTipsDialogUtil(context);
    }

    private CommonPayTipsDialogUtil(Context context) {
        this.mContext = context;
    }

    public void showDialog(int type, DialogClickListener mCallBack) {

        Map<String, String> map = new ArrayMap<>();
        // The type is sent as its decimal string, e.g. PayTypeConstant.TYPE_GET_PHONE (4) goes as
        // "4".
        map.put("type", String.valueOf(type));
        map.put("customerId", ConstantUtils.UID);

        OkhttpUtil.okHttpPost("https://www.jobsite.example/web/front/customer/isMember", map, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {

                PayTipsBean payTipsBean = null;
                try {
                    // If reading the body throws IOException the result stays null, which
                    // onResponse ignores because null is not a PayTipsBean.
                    payTipsBean = JSON.parseObject(response.body().string(), PayTipsBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return payTipsBean;
            }

            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(Object o) {
                if (o instanceof PayTipsBean) {
                    PayTipsBean bean = (PayTipsBean) o;
                    // Members skip the prompt, and so does a non-member when the server sends an
                    // empty message, since there would be nothing to show; only a non-member with
                    // a message reaches createDialog.
                    if (bean.isSuccess()) {
                        // 【1、判断会员是否可以免费 2、会员是否被允许显示后续信息】
                        if (bean.getObj().isMember() || StringUtils.isEmpty(bean.getObj().getMsg())) {
                            // 允许后续操作
                            if (null != mCallBack) {
                                mCallBack.onNoShowDialogOp();
                            }
                        } else {

                            // 显示付费提示弹窗
                            createDialog(bean, mCallBack);
                        }
                    }
                }
            }
        });
    }

    /**
     * Needs bean.getObj() to be non-null, as showDialog already read it; the message is shown as
     * sent, and the title fills the app name into the pay_vip_package_dialog_title string.
     */
    private void createDialog(PayTipsBean bean, DialogClickListener mCallBack) {

        new CustomDialog(mContext)
                .title(mContext.getString(R.string.pay_vip_package_dialog_title, mContext.getString(R.string.app_name)))
                .message(bean.getObj().getMsg())
                .cancelText(mContext.getString(R.string.cancel))
                .sureText(mContext.getString(R.string.toPay))
                .setSureOnClickListener(new SingleOnclick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mCallBack) {
                            mCallBack.onComfirmClick();
                        }
                    }
                }))
                .setCancelOnClickListener(new SingleOnclick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != mCallBack) {
                            mCallBack.onCancelClick();
                        }
                    }
                }))
                .build()
                .show();
    }


    public interface DialogClickListener {

        void onComfirmClick();

        void onCancelClick();

        void onNoShowDialogOp();
    }

    public interface PayTypeConstant {

        int TYPE_REFRESH_JOB = 1; // 刷新职位费
        int TYPE_REFRESH_RESUME = 2; // 简历置顶推荐
        int TYPE_DOWNLOAD_RESUME_SINGLE = 3; // 简历单份下载
        int TYPE_GET_PHONE = 4; // 我的面试(查看联系方式)
        int TYPE_IM_APPLICANT_TO_COMPANY = 5; // 聊天(应申请者投企业)付费
        int TYPE_IM_COMPANY_TO_APPLICANT = 6; // 聊天(企业投应申请者)付费
        int TYPE_COMPANT_SHOW = 7; // 企业官网展示
    }
}
