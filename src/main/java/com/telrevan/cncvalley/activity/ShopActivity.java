package com.telrevan.cncvalley.activity;

public class ShopActivity extends BaseActivity {
}
