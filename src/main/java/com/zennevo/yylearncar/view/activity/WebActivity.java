/*
 * Shows a web page whose address and header title come from the launching intent's "url" and
 * "title" extras.
 */
package com.zennevo.yylearncar.view.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.zennevo.yylearncar.R;

public class WebActivity extends BaseActivity {
 private String url;
 private String tempUrl;
    private WebView webView;

    @Override
    public int getLayout() {
        return R.layout.activity_web2_acitivity;
    }

    @Override
    public void initView() {
     webView = (WebView) findViewById(R.id.wv_web);
    }

    @Override
    public void initData() {
        tvCenter.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        tvCenter.setText(intent.getStringExtra("title"));
        url = intent.getStringExtra("url");
        // A missing "url" extra passes null to loadUrl.
        webView.loadUrl(url);
    }

    @Override
    public void initListener() {

    }
}
