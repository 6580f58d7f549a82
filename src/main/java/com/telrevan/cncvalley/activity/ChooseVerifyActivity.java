/*
 * Lets the user pick personal or middleman identity verification and opens the first step of that
 * flow, keeping this screen beneath it. Unlike ChangeVertifyActivity, it passes no "change" extra,
 * so the step opens as a new verification rather than a change.
 */
package com.telrevan.cncvalley.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.databinding.ActivitySelectTypeBinding;

/**
 * 选择认证类型：个人认证或中间商认证
 */
public class ChooseVerifyActivity extends BaseActivity {

    ActivitySelectTypeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_type);
        setCenterTitle("身份认证");
        binding.personalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNextPage(PersonalVerify1Activity.class);
            }
        });
        binding.middlemanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNextPage(MiddlemanVerify1Activity.class);
            }
        });
    }
}
