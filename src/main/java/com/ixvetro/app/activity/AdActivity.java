/*
 * Opens the page given by the url extra in a WebView with JavaScript enabled, under the title
 * given by the title extra; the left arrow closes the screen.
 */
package com.ixvetro.app.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvetro.app.R;
import com.ixvetro.app.base.BaseActivity;
import com.ixvetro.app.impl.ActionBarClickListener;

/**
 * 网页：在标题 title 下打开 url（广告、支付页）
 */
public class AdActivity extends BaseActivity implements ActionBarClickListener {

    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ad;
    }

    @Override
    public void initView() {
        setMyActionBar(getIntent().getStringExtra("title"), R.drawable.arrows_left, "", 0, "", this);
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initLoad() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }
}
