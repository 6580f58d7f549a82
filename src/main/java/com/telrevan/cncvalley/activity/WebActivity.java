/*
 * Loads the page from the "url" extra into the web view and titles the screen with the "title"
 * extra. The title bar's back button is hidden only when "isHide" equals "hide"; any other value,
 * or none, keeps it.
 */
package com.telrevan.cncvalley.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.telrevan.cncvalley.R;

/**
 * 显示 "url" 的网页，标题为 "title"（协议、轮播图、消息链接）。
 * 首页隐私弹窗打开协议时带 "isHide" = "hide"，隐藏标题栏的返回按钮。
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setCenterTitle(getIntent().getStringExtra("title"));
        if ("hide".equals(getIntent().getStringExtra("isHide"))) {
            findViewById(R.id.title_back).setVisibility(View.GONE);
        }
        ((WebView) findViewById(R.id.webview)).loadUrl(getIntent().getStringExtra("url"));
    }
}
