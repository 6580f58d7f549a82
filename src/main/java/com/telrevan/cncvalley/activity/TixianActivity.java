/*
 * Collects a withdrawal amount and an Alipay account, asks for the payment password in a dialog,
 * and submits the withdrawal. The available balance comes from the "money" extra, and ticking the
 * all-balance box copies it into the amount field. getRate runs once at start and only adds the
 * fee rate to the balance label. isPost covers the time one withdraw request is in flight, so
 * extra taps on the dialog's confirm button send nothing. A successful reply closes the screen.
 */
package com.telrevan.cncvalley.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.beans.RateBeas;
import com.telrevan.cncvalley.databinding.ActivityTixianBinding;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.ProjectAPI;
import com.telrevan.cncvalley.net.UserAPI;
import com.telrevan.cncvalley.utils.MyApplication;
import com.jungly.gridpasswordview.GridPasswordView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 提现到支付宝：金额或全部余额（extra "money"），输入支付密码后提交
 */
public class TixianActivity extends BaseActivity {
    private ActivityTixianBinding binding;
    private String money;
    private boolean isPost = false;//提现正在提交

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tixian);
        setCenterTitle("提现");
        money = getIntent().getStringExtra("money");
        // The balance is shown at once without the rate; getRate may later replace this text with
        // the rate appended.
        binding.allMoney.setText("可提现金额：¥" + money);
        binding.allWithdrawDeposit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unticking clears the field entirely, even if the user had typed a different
                // amount.
                binding.moneyTv.setText(isChecked ? money : "");
            }
        });
        binding.nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        getRate();
    }

    /**
     * 获取支付宝提现费率
     */
    private void getRate() {
        Call<BaseModel<RateBeas>> call = NetConfig.create(ProjectAPI.GetRateApi.class).getRateApi();
        call.enqueue(new CustomCallBack<BaseModel<RateBeas>>() {
            @Override
            public void response(Response<BaseModel<RateBeas>> response) {
                // On a failed call or a false reply the label keeps its plain balance text.
                if (response.body().isSuccess()) {
                    binding.allMoney.setText("可提现金额：¥" + money + "，手续费率" + response.body().getData().getAlipayrate());
                }
            }

            @Override
            public void failure(Throwable t) {

            }
        });
    }

    private void next() {
        // Only emptiness is checked here; no numeric or range check is made on the amount before
        // it is sent.
        if (TextUtils.isEmpty(binding.moneyTv.getText().toString())) {
            showToast("请输入提现金额");
            return;
        }
        if (TextUtils.isEmpty(binding.alipayNum.getText().toString())) {
            showToast("请输入支付宝账号");
            return;
        }
        View fourView = LayoutInflater.from(this).inflate(R.layout.dialog_input_pwd, null);
        final AlertDialog myDialog = new AlertDialog.Builder(this, R.style.dialog_soft_input).create();
        myDialog.setView(getLayoutInflater().inflate(R.layout.dialog_input_pwd, null));
        myDialog.show();
        myDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The dialog's visible content is fourView, so the cancel, confirm and password widgets
        // are looked up in it.
        myDialog.getWindow().setContentView(fourView);
        TextView cancle = (TextView) fourView.findViewById(R.id.cancle);
        TextView sure = (TextView) fourView.findViewById(R.id.sure);
        final GridPasswordView gridPasswordView = (GridPasswordView) fourView.findViewById(R.id.pswview);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty password is refused locally; any other password is passed to withdraw
                // exactly as entered.
                if ("".equals(gridPasswordView.getPassWord())) {
                    showToast("请输入支付密码");
                    return;
                }
                // While a request is in flight the tap is dropped silently and the dialog stays
                // open.
                if (!isPost) {
                    withdraw(gridPasswordView.getPassWord());
                }
            }
        });
    }

    /**
     * 提现，w_type 1：支付宝
     */
    private void withdraw(String pwd) {
        // The flag is set before enqueueing, so a second tap between here and either callback is
        // ignored.
        isPost = true;
        // The last argument "1" selects Alipay as the withdrawal type. The amount and account are
        // read from the fields at this moment, not when the dialog opened.
        Call<BaseModel> call = NetConfig.create(UserAPI.Pay.class).withdrawDeposite(MyApplication.getUserInfo().getId(),
                binding.moneyTv.getText().toString(), binding.alipayNum.getText().toString(), pwd, "1");
        call.enqueue(new CustomCallBack<BaseModel>() {
            @Override
            public void response(Response<BaseModel> response) {
                isPost = false;
                showToast(response.body().getMsg());
                // Only a success reply closes the screen. On failure the dialog stays up, so the
                // user can try again after isPost is cleared.
                if (response.body().isSuccess()) {
                    finish();
                }
            }

            @Override
            public void failure(Throwable t) {
                isPost = false;
                showToast(getString(R.string.post_failed));
            }
        });
    }
}
