package com.telrevan.cncvalley.activity;

public class MyCommentActivity extends BaseActivity {
}
