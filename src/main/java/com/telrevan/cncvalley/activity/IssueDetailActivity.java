package com.telrevan.cncvalley.activity;

public class IssueDetailActivity extends BaseActivity {
}
