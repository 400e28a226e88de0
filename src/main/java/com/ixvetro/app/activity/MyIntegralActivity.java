/*
 * Shows the user's integral balance in a header and switches among tabbed fragments for
 * consumption history, recharge and recharge history inside one container. An intent flag decides
 * whether the recharge tab hosts the VIP package fragment or the plain recharge fragment, and
 * which tab opens first. Fragments are built lazily, then hidden and shown rather than replaced,
 * with currentFragment tracking the visible one. The balance is shown first from cached login data
 * and then refreshed by a network query. When the recharge fragment asks for polling, onResume
 * re-queries on a timer and passes results to the main thread through mHandler as message 2020.
 */
package com.ixvetro.app.activity;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.ArrayMap;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.ixvetro.app.R;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.fragment.myintegral.IntegralConsumeHistoryFragment;
import com.ixvetro.app.fragment.myintegral.IntegralRechargeFragment;
import com.ixvetro.app.fragment.myintegral.IntegralRechargeHistoryFragment;
import com.ixvetro.app.fragment.myintegral.VipRechargeFragment;
import com.ixvetro.app.impl.ActionBarClickListener;
import com.ixvetro.app.util.ConstantUtils;
import com.ixvetro.app.util.okhttp3.CallBackUtil;
import com.ixvetro.app.util.okhttp3.OkhttpUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class MyIntegralActivity extends BaseActivity implements ActionBarClickListener {

    private RadioGroup rg_myintegrl_tab;
    private RadioButton rb_integral_consume_history, rb_integral_recharge, rb_integral_recharge_history;
    private TextView tv_my_integral;

    /**
     * Set from the intent in initView and read again by the tab listener, so the recharge tab
     * keeps the same fragment type while the activity lives.
     */
    private boolean isFromVip;

    /**
     * Each tab fragment is created at most once, on first selection or by initTab, and then
     * reused; currentFragment is the one visible in the container and must be set before
     * addOrShowFragment hides it.
     */
    private Fragment currentFragment, integralConsumeHistoryFragment, integralRechargeFragment,
            integralRechargeHistoryFragment, vipPackageRechargeFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_integral;
    }

    @Override
    public void initView() {
        //判断是从积分充值页面来的，还是从vip套餐充值页面来的
        if (getIntent() != null) {
            // getBooleanExtra falls back to false when the extra is absent, which opens the
            // consumption history tab.
            isFromVip = getIntent().getBooleanExtra("isFromVip", false);
        }

        setMyActionBar(getResources().getString(R.string.main_personal_center_my_integral),
                R.drawable.arrows_left_white, "", 0, "", this);
        getCustomActionBar().setActionBarBackgound(getResources().getColor(R.color.main_red_color));
        getCustomActionBar().setTitleFontColor(getResources().getColor(R.color.white));

        rg_myintegrl_tab = findViewById(R.id.rg_myintegrl_tab);
        rb_integral_consume_history = findViewById(R.id.rb_integral_consume_history);
        rb_integral_recharge = findViewById(R.id.rb_integral_recharge);
        rb_integral_recharge_history = findViewById(R.id.rb_integral_recharge_history);
        tv_my_integral = findViewById(R.id.tv_my_integral);

        //如果是从我的vip界面来的，就设置默认选中vip套餐充值
        if (isFromVip) {
            // Marks the recharge tab as selected so the radio state matches the VIP fragment that
            // initTab adds next.
            rb_integral_recharge.setChecked(true);

            // initTab creates the fragment itself when the field passed in is null.
            initTab(vipPackageRechargeFragment);
        } else {
            initTab(integralConsumeHistoryFragment);
        }

    }

    @Override
    public void initLoad() {
        // Shows the balance cached in the login info at once, so the header is not empty while the
        // request below is in flight.
        String integral = ConstantUtils.LoginInfo.getObj().getIntegral();
        tv_my_integral.setText(integral);

        // The "%s" format writes the parsed integer as plain digits, for example 350; if the
        // request fails the cached value stays.
        loadIntegral(tv_my_integral, "%s");//查询我的积分
    }

    /**
     * RadioGroup 选中监听
     */
    @Override
    protected void setListener() {
        super.setListener();
        rg_myintegrl_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every branch lazily creates its fragment and hands it to addOrShowFragment with
                // a fresh transaction, because a committed transaction cannot be reused.
                switch (checkedId) {
                    case R.id.rb_integral_consume_history://积分消费记录
                        if (integralConsumeHistoryFragment == null) {
                            integralConsumeHistoryFragment = new IntegralConsumeHistoryFragment();
                        }
                        addOrShowFragment(getSupportFragmentManager().beginTransaction(),
                                integralConsumeHistoryFragment);
                        break;
                    case R.id.rb_integral_recharge://积分充值
                        //根据不同情况加载不同的页面
                        if (isFromVip) {
                            if (vipPackageRechargeFragment == null) {
                                vipPackageRechargeFragment = new VipRechargeFragment();
                            }
                            addOrShowFragment(getSupportFragmentManager().beginTransaction(),
                                    vipPackageRechargeFragment);

                        } else {
                            if (integralRechargeFragment == null) {
                                integralRechargeFragment = new IntegralRechargeFragment();
                            }
                            addOrShowFragment(getSupportFragmentManager().beginTransaction(),
                                    integralRechargeFragment);

                        }
                        break;

                    case R.id.rb_integral_recharge_history://积分充值记录
                        if (integralRechargeHistoryFragment == null) {
                            integralRechargeHistoryFragment = new IntegralRechargeHistoryFragment();
                        }
                        addOrShowFragment(getSupportFragmentManager().beginTransaction(),
                                integralRechargeHistoryFragment);
                        break;
                }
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
     * 决定默认打开的Fragment
     */
    private void initTab(Fragment fragment) {
        //如果是从vip界面过来的就默认打开vip套餐界面，否则打开积分消费记录
        if (fragment == null) {
            // With no existing instance, the default follows the intent flag: the VIP package
            // fragment or the consumption history fragment. It is stored in its field so the tab
            // listener later reuses it.
            if (isFromVip) {
                fragment = vipPackageRechargeFragment = new VipRechargeFragment();
            } else {
                fragment = integralConsumeHistoryFragment = new IntegralConsumeHistoryFragment();
            }
        }

        // Only a fragment not yet in the manager is added, and currentFragment is set only in that
        // case; addOrShowFragment relies on it to know what to hide.
        if (!fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.integral_container, fragment).commit();
            currentFragment = fragment;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //积分充值页面需要轮询时开启定时器，3分钟内每10秒查询一次积分
        if (integralRechargeFragment != null && ((IntegralRechargeFragment) integralRechargeFragment).isStartPolling()) {
            // Runs for 3 minutes (180000 ms) with a tick every 10 s, so about 18 queries. It
            // starts only when the recharge fragment exists and reports that polling is wanted.
            new CountDownTimer(1000 * 60 * 3, 10000) {
                @Override
                public void onTick(long l) {
                    // The timer is not tied to the activity lifecycle, so each tick checks for
                    // destruction and cancels itself instead of posting to a dead screen.
                    if (MyIntegralActivity.this.isDestroyed()) {
                        this.cancel();
                        return;
                    }
                    // Same request as loadIntegral, but the result goes through mHandler instead
                    // of being written to the view directly.
                    Map<String, String> map = new ArrayMap<>();
                    map.put("customerId", ConstantUtils.UID);
                    OkhttpUtil.okHttpPost("https://www.jobsite.example/web/front/integralRecord/myIntegral", map, new CallBackUtil<Object>() {
                        @Override
                        public Object onParseResponse(Call call, Response response) {
                            try {
                                // The raw body string is returned for onResponse to parse; a read
                                // error yields an empty string, and the parse failure that follows
                                // is swallowed by onResponse's catch.
                                return response.body().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            return "";
                        }

                        @Override
                        public void onFailure(Call call, Exception e) {
                        }

                        @Override
                        public void onResponse(Object response) {
                            try {
                                // Only a response with success true is forwarded. Its obj must be
                                // an integer string: for example "420" becomes arg1 420, while
                                // anything else makes parseInt throw and the tick is dropped.
                                JSONObject jobj = (JSONObject) JSONObject.parse((String) response);
                                if (jobj.getBoolean("success")) {
                                    Message message = Message.obtain();
                                    // 2020 is the message code mHandler checks before updating the
                                    // header.
                                    message.what = 2020;
                                    message.arg1 = Integer.parseInt(jobj.getString("obj"));
                                    mHandler.sendMessage(message);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }

                // Clearing the flag when the 3 minutes end stops the next onResume from starting
                // another timer until the fragment asks for polling again.
                @Override
                public void onFinish() {
                    ((IntegralRechargeFragment) integralRechargeFragment).setStartPolling(false);
                }
            }.start();
        }

    }

    /**
     * 查询我的积分，按format显示在textView上（"我的"页也用它显示当前积分）
     */
    public static void loadIntegral(final TextView textView, final String format) {
        // Public and static so other screens can fill their own TextView with the balance; it
        // needs only ConstantUtils.UID to be set.
        Map<String, String> map = new ArrayMap<>();
        map.put("customerId", ConstantUtils.UID);
        OkhttpUtil.okHttpPost("https://www.jobsite.example/web/front/integralRecord/myIntegral", map, new CallBackUtil<Object>() {
            @Override
            public Object onParseResponse(Call call, Response response) {
                try {
                    return response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(Object response) {
                try {
                    JSONObject jobj = (JSONObject) JSONObject.parse((String) response);
                    if (jobj.getBoolean("success")) {
                        String integral = jobj.getString("obj");
                        // The value is parsed as an int before formatting, so the format receives
                        // an Integer. A non-integer obj throws, is caught, and leaves the view
                        // text unchanged.
                        textView.setText(String.format(format, Integer.parseInt(integral)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * @param fragment 要加载的Fragment
     *                 添加或显示Fragment
     */
    private void addOrShowFragment(FragmentTransaction transaction, Fragment fragment) {
        // Selecting the tab that is already visible does nothing, which also avoids hiding and
        // showing the same fragment in one transaction.
        if (currentFragment == fragment) {
            return;
        }

        // Hides the previous fragment instead of removing it, so each tab keeps its view and
        // loaded data when the user switches back.
        if (!fragment.isAdded()) { // 如果当前fragment未被添加，则添加到Fragment管理器中
            transaction.hide(currentFragment).add(R.id.integral_container, fragment).commit();
        } else {
            transaction.hide(currentFragment).show(fragment).commit();
        }

        // Updated after the commit so the next switch hides this fragment.
        currentFragment = fragment;
    }


    /**
     * Created with the no-argument constructor while the activity is being built, so it delivers
     * on that thread's looper and poll results are applied on the UI thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages queued before destruction can still arrive, and this guard keeps them from
            // touching released views.
            if (isDestroyed()) {
                return;
            }
            if (msg.what == 2020) {
                tv_my_integral.setText(String.valueOf(msg.arg1));
            }
        }
    };
}
