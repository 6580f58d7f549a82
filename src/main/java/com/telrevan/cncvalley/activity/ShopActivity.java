/*
 * Opens the points-mall web page in the bound web view under a fixed title. The address is
 * Url.BASE plus a fixed relative path, so the page follows whatever base address the app uses.
 */
package com.telrevan.cncvalley.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.databinding.FragmentShopBinding;
import com.telrevan.cncvalley.utils.Url;

/**
 * 积分商城网页
 */
public class ShopActivity extends BaseActivity {

    FragmentShopBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_shop);
        setCenterTitle("积分商城");
        binding.webview.loadUrl(Url.BASE + "skg/Public/Shop/index.html");
    }
}
