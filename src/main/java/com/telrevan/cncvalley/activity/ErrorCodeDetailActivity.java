package com.telrevan.cncvalley.activity;

public class ErrorCodeDetailActivity extends BaseActivity {
}
