/*
 * Shows the logged-in user's referral QR image, fetched from the server, and offers two share
 * buttons that send a link carrying that user's referral code. initView reads the code from the
 * global login info, binds the views and starts the QR request. setListener attaches the share
 * handlers, which reuse the stored code and the views bound in initView, so initView has to run
 * first. The image is filled in later by the request callback, and only while the activity is
 * still alive.
 */
package com.ixvetro.app.activity;

import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.ixvetro.app.R;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.bean.LoginBean;
import com.ixvetro.app.bean.ShareQrcodeBean;
import com.ixvetro.app.impl.ActionBarClickListener;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.ImageLoaderUtils;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;
import com.ixvetro.app.wxapi.WxShareHelper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class SharingPromotionActivity extends BaseActivity implements ActionBarClickListener{
    private LinearLayout ll_share_to_wx_friend;
    private LinearLayout ll_share_to_wx_pyq;
    private ImageView share_promotion_qrcode;
    private LoginBean mLoginBean;
    /**
     * Captured once in initView; both share links append it as the referralCode query value.
     */
    private String code;

    @Override
    public void initView() {
        mLoginBean= ConstantUtils.LoginInfo;
        // Reads from ConstantUtils.LoginInfo, so a login must have filled it before this screen
        // opens.
        code=mLoginBean.getObj().getReferralCode();
        // Only the left arrow is configured and the right slot is empty, which is why onRightClick
        // does nothing.
        setMyActionBar(getString(R.string.sharing_promotion), R.drawable.arrows_left, "", 0, "", this);
        share_promotion_qrcode=findViewById(R.id.share_promotion_qrcode);
        ll_share_to_wx_friend=findViewById(R.id.ll_share_to_wx_friend);
        ll_share_to_wx_pyq=findViewById(R.id.ll_share_to_wx_pyq);
        // The request starts after the image view is found, because the response writes into
        // share_promotion_qrcode.
        getShareQrCode();
    }

    @Override
    public void initLoad() {

    }

    @Override
    protected void setListener() {
        // Keeps the base class wiring, then adds the two share rows.
        super.setListener();
        ll_share_to_wx_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // scene 0: WeChat chat session
                WxShareHelper.getInstnce().shareWebToWX(mContext, 0,getString(R.string.sharing_promotion_title),getString(R.string.sharing_promotion_desc),"http://www.recruit-app.example/web/front/share/share_out?referralCode="+code);
            }
        });


        // Uses the same title, description and link as the first row; only the scene argument
        // differs.
        ll_share_to_wx_pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // scene 1: WeChat moments timeline
                WxShareHelper.getInstnce().shareWebToWX(mContext, 1,getString(R.string.sharing_promotion_title),getString(R.string.sharing_promotion_desc),"http://www.recruit-app.example/web/front/share/share_out?referralCode="+code);
            }
        });
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }


    /**
     * Posts the customer id. On success, obj is handed straight to ImageLoaderUtils.display as the
     * image source.
     */
    public void getShareQrCode() {
        Map<String,String> paramsMap=new ArrayMap<>();
        paramsMap.put("customerId",ConstantUtils.UID);
        OkhttpUtil.okHttpPost("https://www.recruit-app.example/web/front/qr/qrCode", paramsMap, new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                ShareQrcodeBean shareQrcodeBean=null;
                try {
                    String res=response.body().string();
                    shareQrcodeBean= JSON.parseObject(res, ShareQrcodeBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return shareQrcodeBean;
            }

            // On failure the QR view keeps whatever the layout gives it.
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(Object response) {
                if(response instanceof ShareQrcodeBean){
                    ShareQrcodeBean shareQrcodeBean=(ShareQrcodeBean) response;
                    if(shareQrcodeBean.isSuccess()){
                        // The response can arrive after the user has left, so the image load is
                        // skipped once the activity is destroyed.
                        if(!isDestroyed()){
                            ImageLoaderUtils.display(SharingPromotionActivity.this,share_promotion_qrcode,shareQrcodeBean.getObj());
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sharing_promotion;
    }
}
