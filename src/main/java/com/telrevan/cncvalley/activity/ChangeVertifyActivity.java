/*
 * Opens no screen of its own: it starts the first step of personal or middleman verification with
 * the "change" extra, then finishes at once so Back from that step skips this screen.
 */
package com.telrevan.cncvalley.activity;

import android.content.Intent;
import android.os.Bundle;

import com.telrevan.cncvalley.utils.MyApplication;

/**
 * 修改认证资料：按用户类型重新打开个人认证或中间商认证的第一步（带 "change"，加载已认证资料）
 */
public class ChangeVertifyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 与 MyVertifyActivity 一样，u_type 不是 "1" 的按中间商处理
        Class<?> cls = MyApplication.getUserInfo().getU_type().equals("1") ? PersonalVerify1Activity.class : MiddlemanVerify1Activity.class;
        startActivity(new Intent(this, cls).putExtra("change", "change"));
        finish();
    }
}
