/*
 * Shows a splash image for five seconds, then opens LoginActivity; tapping the countdown text
 * opens it at once. The image comes from a URL cached by the previous launch, or from a built-in
 * drawable. Each launch fetches a fresh URL and stores it for next time. A Timer ticks the
 * countdown label once a second on the UI thread, and a Handler holds the delayed navigation. The
 * tap handler and onDestroy both remove that pending navigation, and onDestroy also cancels the
 * timer.
 */
package com.ixvetro.app.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvetro.app.R;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.bean.SplashBean;
import com.ixvetro.app.impl.SingleOnclick;
import com.ixvetro.app.util.ImageLoaderUtils;
import com.ixvetro.app.util.StringUtils;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;
import com.ixvetro.app.util.sputils.SpUtils;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

public class SplashActivity extends BaseActivity {
    /**
     * Key under which SpUtils keeps the last startup image URL between launches.
     */
    private static final String SPLASH_IMG="SPLASH_IMG";
    private ImageView splash_img;
    private static final String TAG = "SplashActivity";
    private TextView tv;
    /**
     * Decremented before display, so the tick at 1 s shows 4 and the tick at 5 s shows 0.
     */
    private int recLen = 5;
    private  Handler handler;
    private  Runnable runnable;
    Timer timer = new Timer();
    TimerTask task = new TimerTask(){
        public void run() {
            // The TimerTask runs on the Timer's own thread, so the label update is posted to the
            // UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recLen--;
                    tv.setText("跳过 "+recLen);
                    // Reached on the sixth tick, when recLen becomes -1. By then the 5000 ms
                    // navigation has normally run, and onDestroy has cancelled the timer.
                    if (recLen < 0) {
                        timer.cancel();
                        tv.setVisibility(View.GONE);
                    }
                }
            });
        }
    };

    SingleOnclick singleOnclick=new SingleOnclick(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv) {
                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
                // Removes the pending delayed navigation so LoginActivity is not started a second
                // time after this tap.
                if(null!=runnable){
                    handler.removeCallbacks(runnable);
                }
            }
        }
    });

    @Override
    public void initView() {
        splash_img=findViewById(R.id.splash_img);
        // Empty on first run, which shows the default drawable; later launches use the URL saved
        // by getSplashImg.
        String splash_url= SpUtils.getInstance(this).getString(SPLASH_IMG,"");
        if(StringUtils.isEmpty(splash_url)){
            ImageLoaderUtils.display(this,splash_img,R.drawable.default_splash);
        }
        else{
            ImageLoaderUtils.display(this,splash_img,splash_url,0,R.drawable.default_splash);
        }
        // The fetch starts before the brought-to-front check, so the cached URL is refreshed even
        // when this screen closes at once.
        getSplashImg();
        // When the task is only brought to the front, the splash finishes before tv is bound and
        // before either timer starts, so no navigation gets scheduled.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        tv = findViewById(R.id.tv);
        tv.setOnClickListener(singleOnclick);
        // First tick after 1 s, then one tick each second.
        timer.schedule(task, 1000, 1000);
        //延迟五秒
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                //从闪屏界面跳转到登录界面
                Intent intent=new Intent(SplashActivity.this,LoginActivity.class);
                startActivity(intent);
                finish();
            }
        };
        // The 5000 ms delay matches the countdown starting at 5.
        handler.postDelayed(runnable, 5000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //离开闪屏（如按返回键）后不再跳转登录页
        if (null != runnable) {
            // handler and runnable are assigned together, so the null check on runnable covers
            // both. Cancelling a Timer that was never scheduled, as on the brought-to-front path,
            // is harmless.
            handler.removeCallbacks(runnable);
        }
        timer.cancel();
    }

    private void getSplashImg(){
        OkhttpUtil.okHttpPost("https://www.recruit-app.example/web/front/banner/getStartupPage", new CallBackUtil() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                SplashBean splashBean=null;
                try {
                    String res=response.body().string();
                    splashBean= JSON.parseObject(res, SplashBean.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return splashBean;
            }

            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(Object response) {
                // Any exception while reading the result, such as a missing obj, is printed and
                // ignored, leaving the cache unchanged.
                try {
                    if(response instanceof SplashBean){
                        SplashBean splashBean=(SplashBean) response;
                        if(splashBean.isSuccess()){
                            String img=splashBean.getObj().getUrl();
                            // Only a non-empty URL overwrites the cache. The new image appears on
                            // the next launch, not this one.
                            if(!StringUtils.isEmpty(img)){
                                SpUtils.getInstance(SplashActivity.this).setString(SPLASH_IMG,img);
                            }
                        }
                    }
                }catch (Exception  e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initLoad() {
        
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }
}
