package com.telrevan.cncvalley.activity;

public class AboutUsActivity extends BaseActivity {
}
