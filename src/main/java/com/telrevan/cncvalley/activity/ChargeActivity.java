package com.telrevan.cncvalley.activity;

public class ChargeActivity extends BaseActivity {
}
