package com.telrevan.cncvalley.activity;

public class JIFenComeDetailActivity extends BaseActivity {
}
