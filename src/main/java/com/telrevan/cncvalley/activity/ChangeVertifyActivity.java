package com.telrevan.cncvalley.activity;

public class ChangeVertifyActivity extends BaseActivity {
}
