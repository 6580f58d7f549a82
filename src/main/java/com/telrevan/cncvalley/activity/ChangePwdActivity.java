package com.telrevan.cncvalley.activity;

public class ChangePwdActivity extends BaseActivity {
}
