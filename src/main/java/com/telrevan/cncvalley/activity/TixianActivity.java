package com.telrevan.cncvalley.activity;

public class TixianActivity extends BaseActivity {
}
