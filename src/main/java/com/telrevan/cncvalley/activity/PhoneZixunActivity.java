/*
 * Lets the signed-in user turn a paid phone-consultation service on or off and set its fee.
 * initView wires the views and ends with postPage, which reads the saved setting from the server
 * and, when the service is on, restores the switch, the agreement box and the fee. Turning the
 * switch off posts a disable request at once and hides the fee section. Turning it on only shows
 * the section; the service is enabled when the top-right confirm button passes its checks and
 * posts type 1 with the fee. postResult's handler tells the two requests apart by whether the fee
 * string is empty.
 */
package com.telrevan.cncvalley.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.beans.CheckReferModel;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.ProjectAPI;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.utils.Url;
import com.kyleduo.switchbutton.SwitchButton;

import retrofit2.Call;
import retrofit2.Response;

public class PhoneZixunActivity extends BaseActivity {

    /**
     * Must be ticked before the confirm button will enable the service; postPage ticks it when the
     * server reports the service already on.
     */
    private CheckBox isAgreenRules;
    /**
     * Fee typed by the user; the only check before sending is that it is non-empty, and it goes to
     * the server as the raw text.
     */
    private EditText moneyTv;
    private SwitchButton switchButton;
    /**
     * Holds the fee and agreement controls; it is visible only while the switch is on.
     */
    private LinearLayout lyRefer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_zixun);
        setCenterTitle("电话咨询");
        initView();
    }

    private void initView() {
        setRightBtn(R.mipmap.nav_queding, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in the order switch, fee, agreement, and only the first failing
                // one shows its toast, so nothing is posted until all three pass.
                if (!switchButton.isChecked()) {
                    showToast("请先打开咨询服务");
                } else if (TextUtils.isEmpty(moneyTv.getText().toString())) {
                    showToast("请输入费用");
                } else if (!isAgreenRules.isChecked()) {
                    showToast("请先同意《咨询协议》");
                } else {
                    postResult(1, moneyTv.getText().toString());
                }

            }
        });

        TextView userProtocol = (TextView) findViewById(R.id.userProtocol);
        userProtocol.setFocusableInTouchMode(false);
        SpannableString ss = new SpannableString(getResources().getString(R.string.refer_protocol));
        // Everything after the first two characters acts as the link to the agreement page
        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in a fixed opaque colour and removes the underline a
                // ClickableSpan would otherwise get.
                ds.setColor(0xff0e4359);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                startActivity(new Intent(PhoneZixunActivity.this, WebActivity.class)
                        .putExtra("title", "咨询协议")
                        .putExtra("url", Url.BASE + "skg/Public/Agreement/consult_agreement.html"));
            }
        }, 2, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // append places the span after any text the TextView already holds from the layout.
        userProtocol.append(ss);
        // Without LinkMovementMethod the ClickableSpan would only be styled and taps on it would
        // not reach onClick.
        userProtocol.setMovementMethod(LinkMovementMethod.getInstance());

        isAgreenRules = (CheckBox) findViewById(R.id.checkbox);
        lyRefer = (LinearLayout) findViewById(R.id.ly_refer);
        moneyTv = (EditText) findViewById(R.id.moneyTv);

        switchButton = (SwitchButton) findViewById(R.id.tingtongSwitch);

        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switching off is saved immediately as type 0 with an empty fee, while switching
                // on waits for the confirm button.
                if (!isChecked) {
                    postResult(0, "");
                    lyRefer.setVisibility(View.GONE);

                } else {
                    lyRefer.setVisibility(View.VISIBLE);
                }
            }
        });

        // Runs after the switch listener is attached, and the reply arrives asynchronously.
        postPage();
    }

    private void postPage() {
        Call<BaseModel<CheckReferModel>> call = NetConfig.create(ProjectAPI.ReferAPI.class).checkRefer(MyApplication.getUserInfo().getId());
        call.enqueue(new CustomCallBack<BaseModel<CheckReferModel>>() {
            @Override
            public void response(Response<BaseModel<CheckReferModel>> response) {
                if (response.body().isSuccess()) {
                    // Is_tel "1" means the service is on: the switch, the agreement box and the
                    // saved fee from getTel_money are all restored; any other value leaves the
                    // switch off.
                    if (response.body().getData().getIs_tel().equals("1")) {
                        switchButton.setChecked(true);
                        isAgreenRules.setChecked(true);
                        moneyTv.setText(response.body().getData().getTel_money());
                    } else {
                        switchButton.setChecked(false);
                    }
                }
            }

            // A failed load is ignored, so the controls keep their layout defaults.
            @Override
            public void failure(Throwable t) {

            }
        });
    }

    /**
     * type goes to the server as a decimal string, 1 to enable and 0 to disable; money is the fee
     * and is empty when disabling.
     */
    private void postResult(int type, final String money) {
        Call<BaseModel> call = NetConfig.create(ProjectAPI.ReferAPI.class).settingRefer(MyApplication.getUserInfo().getId(), type + "", money);
        call.enqueue(new CustomCallBack<BaseModel>() {
            @Override
            public void response(Response<BaseModel> response) {


                if (response.body().isSuccess()) {
                    // An empty fee marks the disable request, which toasts and stays on the page;
                    // an enable toasts and closes the activity.
                    if (TextUtils.isEmpty(money)) {
                        showToast("关闭咨询成功");

                    } else {
                        showToast("开启咨询成功");
                        finish();
                    }
                }
            }

            @Override
            public void failure(Throwable t) {
                showToast(getString(R.string.post_failed));
            }
        });
    }
}
