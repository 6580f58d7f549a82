package com.telrevan.cncvalley.activity;

public class WebActivity extends BaseActivity {
}
