/*
 * Shows the bound phone number passed in by the caller and opens the bind-phone or change-password
 * screen when a row is tapped. It listens on the default EventBus from initView until onDestroy,
 * so a successful binding elsewhere can update the number shown here without reopening the screen.
 */
package com.ixvetro.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixvetro.app.R;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.impl.ActionBarClickListener;
import com.ixvetro.app.impl.SingleOnclick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

/**
 * 账号安全：绑定手机号、修改密码
 */
public class AccountSecurityActivity extends BaseActivity implements ActionBarClickListener {
    private TextView tv_account_security_phone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_security;
    }

    @Override
    public void initView() {
        setMyActionBar(getString(R.string.account_security), R.drawable.arrows_left, "", 0, "", this);
        tv_account_security_phone = findViewById(R.id.tv_account_security_phone);
        // If the caller passed no USER_PHONE extra, the label shows empty text.
        tv_account_security_phone.setText(getIntent().getStringExtra("USER_PHONE"));
        // Paired with the unregister in onDestroy; without it the bus would keep this finished
        // Activity and keep delivering to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initLoad() {

    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewById(R.id.ll_account_security_phone).setOnClickListener(new SingleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, BindPhoneActivity.class));
            }
        }));
        findViewById(R.id.ll_account_security_password).setOnClickListener(new SingleOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ModifyPasswordActivity.class));
            }
        }));
    }

    //绑定手机号成功后刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(Map<String, String> map) {
        // Any Map event posted on the default bus reaches this method, so the msg key selects the
        // one that carries the new phone under "phone".
        if ("UPDATE_ACCOUNT_SECURITY_UI".equals(map.get("msg"))) {
            tv_account_security_phone.setText(map.get("phone"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }
}
