package com.telrevan.cncvalley.activity;

public class ChangePayPwdActivity extends BaseActivity {
}
