package com.telrevan.cncvalley.activity;

public class LoginActivity extends BaseActivity {
}
