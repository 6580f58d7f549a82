/*
 * Offers two skill submission screens, opened only once the user's plan is past "0" and "1". Plan
 * "0" asks the user to get certified first, and "1" says certification is still under review. Any
 * other value opens the machine or electric skill screen, depending on the button.
 */
package com.telrevan.cncvalley.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.utils.MyApplication;

public class MySkillActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_skill);
		setCenterTitle("我的技能");
		init();
	}

	private void init() {
		findViewById(R.id.btn1).setOnClickListener(this);
		findViewById(R.id.btn2).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (MyApplication.getUserInfo().getPlan().equals("0")) {
			showToast("请先认证");
		} else if (MyApplication.getUserInfo().getPlan().equals("1")) {
			showToast("您的资料正在认证，暂不能提交技能");
		} else {
			switch (v.getId()) {
			case R.id.btn1:
				Intent intent = new Intent(this, MySkillMachineActivity.class);
				startActivity(intent);
				break;
			case R.id.btn2:
				// Reuses the intent variable declared under btn1, since a switch body shares one
				// scope across its cases.
				intent = new Intent(this, MySkillElectricActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}
}
