package com.telrevan.cncvalley.activity;

public class Comment2Activity extends BaseActivity {
}
