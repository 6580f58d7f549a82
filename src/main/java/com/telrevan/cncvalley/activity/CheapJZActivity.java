package com.telrevan.cncvalley.activity;

public class CheapJZActivity extends BaseActivity {
}
