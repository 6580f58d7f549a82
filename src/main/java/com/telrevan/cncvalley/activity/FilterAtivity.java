package com.telrevan.cncvalley.activity;

public class FilterAtivity extends BaseActivity {
}
