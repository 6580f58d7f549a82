/*
 * Shows a fixed about page by loading the UserAPI.AboutUs address into the web view of the shared
 * web layout under a centered title.
 */
package com.telrevan.cncvalley.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.net.UserAPI;

public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setCenterTitle("关于我们");
        ((WebView) findViewById(R.id.webview)).loadUrl(UserAPI.AboutUs);
    }
}
