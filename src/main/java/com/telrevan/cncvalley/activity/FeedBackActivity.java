package com.telrevan.cncvalley.activity;

public class FeedBackActivity extends BaseActivity {
}
