/*
 * Sends text, web-page and image shares to WeChat through its open SDK, targeting the chat session
 * or the timeline. Each share method first runs the install check, which shows a short toast when
 * WeChat is missing. It then creates a fresh API handle with the fixed app id and wraps a media
 * object in a WXMediaMessage. Finally it sets a time-stamped transaction id and the scene, and
 * calls sendReq. The class is a single eagerly built instance with no per-share state.
 */
package com.ixvetro.app.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.ixvetro.app.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WxShareHelper {
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Built when the class loads, so getInstnce never has to lock or check for null.
     */
    private static WxShareHelper mInstance = new WxShareHelper();
    /**
     * Pass one of these two constants as the scene argument: WX_SCENE targets a chat session,
     * TIMELINE_SCENE the timeline.
     */
    public static final int WX_SCENE = SendMessageToWX.Req.WXSceneSession;
    public static final int TIMELINE_SCENE = SendMessageToWX.Req.WXSceneTimeline;

    private WxShareHelper() {
    }

    /**
     * 单例
     *
     * @return
     */
    public static WxShareHelper getInstnce() {
        return mInstance;
    }

    /**
     * 判断是都安装了微信
     */
    private void checkInstallWx(Context context) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID);

        boolean installWx = wxapi.isWXAppInstalled();
        if (!installWx) {
            Toast.makeText(context, "对不起,您没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * 文字消息分享
     */
    public void shareTextToWX(Context context, int scene) {
        //首先判断是否安装微信
        checkInstallWx(context);
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID);
        WXTextObject textObject = new WXTextObject();
        // The shared text is a fixed literal, not a parameter.
        textObject.text = "我是分享到微信的数据";
        //微信发送信息
        final WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = textObject;
        message.description = "描述";

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //唯一标识一个请求
        req.transaction = buildTransaction("text");
        req.message = message;
        //分享到朋友还是朋友圈
        req.scene = scene;
        wxapi.sendReq(req);
    }

    /***
     * 网页分享
     *
     * @param scene       分享到哪儿？
     * @param title       标题
     * @param description 描述
     * @param url         分享的地址
     */
    public void shareWebToWX(Context context, int scene, String title, String description, String url) {
        //首先判断是否安装微信
        checkInstallWx(context);
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID);
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        WXMediaMessage requestData = new WXMediaMessage(webpageObject);
        requestData.title = title;
        requestData.description = description;
        // The thumbnail is decoded from the logo drawable on every call.
        requestData.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = requestData;
        req.scene = scene;
        wxapi.sendReq(req);
    }

    /**
     * 分享图片
     */
    public void shareBitmapToWX(Context context, int scene) {
        //首先判断是否安装微信
        checkInstallWx(context);
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, WECHAT_APP_ID);

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo);
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = imageObject;
        //设置略缩图
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
        bitmap.recycle();
        // needRecycle is true, so the thumbnail is recycled once its bytes are written.
        message.thumbData = bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = message;

        //分享到朋友还是朋友圈
        req.scene = scene;
        wxapi.sendReq(req);
    }

    /**
     * 将bitmap转换为一个byte[]
     */
    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        // PNG is lossless, so the quality value of 100 has no effect. The bitmap must be non-null
        // and not yet recycled. Recycling happens only after compress has written the bytes, so
        // the returned array is unaffected.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The id is the type plus the current milliseconds, e.g. "img" at 1234 gives "img1234"; a null
     * type gives "1234". Two calls with the same type in the same millisecond get the same id.
     */
    private String buildTransaction(final String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
