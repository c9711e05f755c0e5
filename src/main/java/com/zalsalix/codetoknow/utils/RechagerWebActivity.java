package com.zalsalix.codetoknow.utils;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalsalix.codetoknow.R;
import com.zalsalix.codetoknow.base.BaseActivity;

/**
 * Recharge page: shows the web address handed in as the "url" extra (a scanned recharge code)
 * under the common title bar, whose back arrow closes it.
 */
public class RechagerWebActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_rechager_web;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getExtras().getString("url"));
    }
}
