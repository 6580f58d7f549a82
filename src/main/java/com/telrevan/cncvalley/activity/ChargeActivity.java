/*
 * Tops up the account balance through WeChat Pay or Alipay. charge checks that an amount is
 * entered and a payment method is chosen, then asks the server for an order. Type 1 returns fields
 * that are copied into a WeChat PayReq and sent through IWXAPI. Type 2 returns an order string
 * that is handed to AlipayUtil. The Alipay outcome comes back through the callBack field; the
 * WeChat outcome is read only when the screen restarts, through the static WX_PAY_REQUEST_CODE.
 */
package com.telrevan.cncvalley.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.alipay.AliCallBack;
import com.telrevan.cncvalley.alipay.AlipayUtil;
import com.telrevan.cncvalley.alipay.AuthResult;
import com.telrevan.cncvalley.alipay.PayResult;
import com.telrevan.cncvalley.beans.WxpayModel;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.UserAPI;
import com.telrevan.cncvalley.utils.Constant;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 余额充值：微信或支付宝
 */
public class ChargeActivity extends BaseActivity {
    private EditText moneyTv;
    private RadioGroup payWay;
    private IWXAPI api;
    private AlipayUtil alipayUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);
        setCenterTitle("充值");
        // Resets the static flag shared with WXPayEntryActivity to 1, so onRestart finishes this
        // screen only after the flag reads 0 again; a 0 left from an earlier payment would
        // otherwise close it on its first restart.
        WXPayEntryActivity.WX_PAY_REQUEST_CODE = 1;
        alipayUtil = new AlipayUtil(this, callBack);
        moneyTv = (EditText) findViewById(R.id.moneyTv);
        payWay = (RadioGroup) findViewById(R.id.pay_way);
        findViewById(R.id.charge_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                charge();
            }
        });
    }

    /**
     * Field initialisers run during construction, before onCreate's body, so callBack is already
     * set when AlipayUtil is built with it.
     */
    AliCallBack callBack = new AliCallBack(this) {
        @Override
        public void call(PayResult payResult) {
            // 判断resultStatus 为“9000”则代表支付成功
            if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                showToast("充值成功");
                finish();
            } else {
                // Any status other than "9000" keeps the screen open and shows the raw status, so
                // the user can try again.
                showToast("支付未完成：" + payResult.getResultStatus());
            }
        }

        @Override
        public void call(AuthResult authResult) {

        }

        @Override
        public void call(int action, Object obj) {

        }
    };

    private void charge() {
        String money = moneyTv.getText().toString();
        // Only emptiness is checked; the text goes to the server exactly as typed and is not
        // parsed on this screen.
        if (TextUtils.isEmpty(money)) {
            showToast("请输入充值金额");
        } else if (payWay.getCheckedRadioButtonId() == R.id.radio_wx) {
            wxPay(money);
        } else if (payWay.getCheckedRadioButtonId() == R.id.radio_alipay) {
            alipay(money);
        } else {
            showToast("请选择支付方式！");
        }
    }

    /**
     * 微信充值 type 1
     */
    private void wxPay(String money) {
        // A new IWXAPI is created on each WeChat attempt and kept in api so the response callback
        // can send the request.
        api = WXAPIFactory.createWXAPI(this, Constant.APP_ID_wx);
        // parseInt requires the stored user id to be a decimal integer; a non-numeric id throws
        // NumberFormatException before any request is made.
        Call<BaseModel<WxpayModel>> call = NetConfig.create(UserAPI.Pay.class).wxPay(Integer.parseInt(MyApplication.getUserInfo().getId()), 1, money);
        call.enqueue(new CustomCallBack<BaseModel<WxpayModel>>() {
            @Override
            public void response(Response<BaseModel<WxpayModel>> response) {
                if (response.body().isSuccess()) {
                    PayReq req = new PayReq();
                    req.appId = response.body().getData().getAppid();
                    req.partnerId = response.body().getData().getPartnerid();
                    req.prepayId = response.body().getData().getPrepayid();
                    req.nonceStr = response.body().getData().getNoncestr();
                    req.timeStamp = response.body().getData().getTimestamp();
                    req.packageValue = response.body().getData().getPackageX();
                    req.sign = response.body().getData().getSign();
                    req.extData = "app data";
                    // sendReq returns false when the request could not be handed to WeChat; only
                    // that case shows a message here.
                    if (!api.sendReq(req)) {
                        showToast("微信支付未能发起");
                    }
                } else {
                    showToast(response.body().getMsg());
                }
            }

            @Override
            public void failure(Throwable t) {
                showToast(getString(R.string.post_failed));
            }
        });
    }

    /**
     * 支付宝充值 type 2
     */
    private void alipay(String money) {
        Call<BaseModel<String>> call = NetConfig.create(UserAPI.Pay.class).alipay(Integer.parseInt(MyApplication.getUserInfo().getId()), 2, money);
        call.enqueue(new CustomCallBack<BaseModel<String>>() {
            @Override
            public void response(Response<BaseModel<String>> response) {
                if (response.body().isSuccess()) {
                    // The server's signed order string is passed unchanged, and the result comes
                    // back to callBack.call(PayResult).
                    alipayUtil.Pay(response.body().getData());
                } else {
                    showToast(response.body().getMsg());
                }
            }

            @Override
            public void failure(Throwable t) {
                showToast(getString(R.string.post_failed));
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs each time the user returns to this stopped screen, for example from the WeChat app;
        // while the flag still reads 1 the screen stays open.
        if (WXPayEntryActivity.WX_PAY_REQUEST_CODE == 0) {
            finish();
        }
    }
}
