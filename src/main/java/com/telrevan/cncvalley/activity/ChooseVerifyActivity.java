package com.telrevan.cncvalley.activity;

public class ChooseVerifyActivity extends BaseActivity {
}
