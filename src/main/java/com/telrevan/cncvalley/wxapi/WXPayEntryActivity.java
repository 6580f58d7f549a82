package com.telrevan.cncvalley.wxapi;

import com.telrevan.cncvalley.activity.BaseActivity;

public class WXPayEntryActivity extends BaseActivity {
    public static int WX_PAY_REQUEST_CODE = 0;
}
