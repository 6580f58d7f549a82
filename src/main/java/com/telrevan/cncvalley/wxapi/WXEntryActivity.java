package com.telrevan.cncvalley.wxapi;

import com.telrevan.cncvalley.activity.BaseActivity;

public class WXEntryActivity extends BaseActivity {
}
