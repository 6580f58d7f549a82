/*
 * Phone-consultation screen whose three buttons share one click handler that switches on the view
 * id. The call and coupon buttons only show toasts, and the balance button toggles the checkbox.
 */
package com.telrevan.cncvalley.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.telrevan.cncvalley.R;

public class ZixunActivity extends BaseActivity implements View.OnClickListener {
    private CheckBox box;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zixun);
        setCenterTitle("电话咨询");
        init();
    }

    private void init() {
        box=(CheckBox)findViewById(R.id.box);

        findViewById(R.id.btn).setOnClickListener(this);
        findViewById(R.id.yhqBtn).setOnClickListener(this);
        findViewById(R.id.yeBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
switch (v.getId()){
    case R.id.btn:
        showToast("呼叫张师傅");
        break;
    case R.id.yhqBtn:
        showToast("优惠券");
        break;
    case R.id.yeBtn:
        // Flips the current state, so successive taps alternate between checked and unchecked.
        box.setChecked(!box.isChecked());
        break;
}
    }
}
