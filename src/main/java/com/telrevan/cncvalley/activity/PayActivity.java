/*
 * Lets the user pay for a project with account balance, WeChat Pay or Alipay, after first fetching
 * a platform fee from the server and adding it to the base price from the launching Intent.
 * initView reads the Intent extras and starts postServicePrice, whose success sets isPay and
 * stores the fee-inclusive amount in total; pay() will not proceed until then. The three
 * checkboxes act as one radio group that sets type, and pay() dispatches on type to balancePay,
 * wxPay or alipay, each of which sends p_id, userids and price to the server. A coupon chosen
 * through MyCouponActivity arrives in onActivityResult and is subtracted from total at pay time.
 */
package com.telrevan.cncvalley.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.alipay.AliCallBack;
import com.telrevan.cncvalley.alipay.AlipayUtil;
import com.telrevan.cncvalley.alipay.AuthResult;
import com.telrevan.cncvalley.alipay.PayResult;
import com.telrevan.cncvalley.beans.ServiceModel;
import com.telrevan.cncvalley.beans.UserInfoModel;
import com.telrevan.cncvalley.beans.WxpayModel;
import com.telrevan.cncvalley.databinding.ActivityPayBinding;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.ProjectAPI;
import com.telrevan.cncvalley.net.UserAPI;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.utils.PreferenceHelper;
import com.telrevan.cncvalley.utils.ToastUtils;
import com.telrevan.cncvalley.wxapi.WXPayEntryActivity;
import com.jungly.gridpasswordview.GridPasswordView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import retrofit2.Call;
import retrofit2.Response;

public class PayActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private ActivityPayBinding binding;
    private IWXAPI api;
    private String couponId = "";
    private String couponMoney = "";
    /**
     * Read from the Intent in initView and passed unchanged, together with p_id, to every payment
     * request.
     */
    private String userids = "";
    private String p_id = "";
    /**
     * Starts as the Intent's base price, becomes the fee-inclusive amount after postServicePrice,
     * and is recomputed in pay() as total minus any coupon; whatever it holds last is what the
     * payment requests send.
     */
    private String price = "";
    /**
     * Kept apart from price so each tap on pay restarts from the undiscounted amount instead of
     * subtracting the coupon again.
     */
    private String total = "";//含服务费的总价
    /**
     * -1 means nothing is selected; unchecking any box resets it to -1, and both pay and useCoupon
     * stop with a toast in that state.
     */
    private int type = -1;      //1：余额 2：微信 3：支付宝
    public static final int PAY_REQUEST_CODE = 1100;
    private AlipayUtil alipayUtil;
    /**
     * Set only by a successful fee response; while false, each tap on pay sends the fee request
     * again.
     */
    private boolean isPay = false;//服务费计算后的总价已获取，拉起支付时验证
    /**
     * Read once in initView from the cached user info, compared with price for balance payment,
     * and used to compute the new balance after a balance payment succeeds.
     */
    private String mBalance = "";
    private boolean isCounpPay = true;//是否可以使用优惠券
    /**
     * Kept across taps so the no-password prompt is built once; each tap sets its title, message
     * and buttons again before showing it.
     */
    private AlertDialog.Builder builder;
    /**
     * Blocks a second balance request while one is pending; cleared in both the response and the
     * failure branch.
     */
    private boolean isPost = false;//余额支付正在提交

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pay);
        setCenterTitle("付款");
        initView();
    }

    /**
     * Receives Alipay results from AlipayUtil; only the success status closes the page, and any
     * other status leaves the user here to choose again.
     */
    AliCallBack callBack = new AliCallBack(this) {
        @Override
        public void call(PayResult payResult) {
            Log.e("test", payResult.toString());
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为“9000”则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                ToastUtils.showToast(PayActivity.this, getString(R.string.pay_success));
                finish();
            } else {
                // "8000"代表支付结果还在等待确认
                if (TextUtils.equals(resultStatus, "8000")) {
                } else {
                    // 其他值判断为支付失败
                }
            }
        }

        @Override
        public void call(AuthResult authResult) {

        }

        @Override
        public void call(int action, Object obj) {

        }
    };

    private void initView() {
        // Marks a payment session; onRestart finishes this page once this static value reads 0.
        WXPayEntryActivity.WX_PAY_REQUEST_CODE = 1;
        // callBack is a field initializer, so it already exists when onCreate reaches this line.
        alipayUtil = new AlipayUtil(PayActivity.this, callBack);
        binding.boxBalance.setOnCheckedChangeListener(this);
        binding.boxAlipay.setOnCheckedChangeListener(this);
        binding.boxWx.setOnCheckedChangeListener(this);
        userids = getIntent().getStringExtra("userIds");
        p_id = getIntent().getStringExtra("p_id");
        price = getIntent().getStringExtra("price");
        mBalance = MyApplication.getUserInfo().getBalance();
        binding.balanceTV.setText("￥" + mBalance);
        // Started at once; pay() stays blocked until the response sets isPay.
        postServicePrice();
    }

    /**
     * 获取平台服务费并计算总价
     */
    private void postServicePrice() {
        // Sends price while it still holds the Intent's base price, because the response adds the
        // fee onto it.
        Call<BaseModel<ServiceModel>> call = NetConfig.create(ProjectAPI.ProjectRelated.class).getServiceCharge(price);
        call.enqueue(new CustomCallBack<BaseModel<ServiceModel>>() {
            @Override
            public void response(Response<BaseModel<ServiceModel>> response) {
                if (response.body().isSuccess()) {
                    isPay = true;
                    // pType "1" selects the service fee and any other value the service2 fee.
                    // Example: price "100" with fee "5" becomes "105.0", since a float joined to
                    // "" keeps its decimal.
                    if (getIntent().getStringExtra("pType").equals("1")) {
                        String servicePrice = (Float.parseFloat(price) + Float.parseFloat(response.body().getData().getService())) + "";
                        price = servicePrice;
                        binding.price.setText("共支付" + servicePrice + "元");
                        binding.servicePrice.setText("包含平台发布费" + response.body().getData().getService() + "元");
                    } else {
                        String servicePrice = (Float.parseFloat(price) + Float.parseFloat(response.body().getData().getService2())) + "";
                        price = servicePrice;
                        binding.price.setText("共支付" + servicePrice + "元");
                        binding.servicePrice.setText("包含平台发布费" + response.body().getData().getService2() + "元");
                    }
                    // Fixed here and read at pay time as the starting point for coupon deduction.
                    total = price;
                }
            }

            // Leaves isPay false, so the next tap on pay retries the request.
            @Override
            public void failure(Throwable t) {

            }
        });
    }


    /**
     * Checks in order that the fee is loaded, a method is chosen and the coupon does not exceed
     * total, then dispatches on type.
     */
    public void pay(View view) {
        if (!isPay) {
            showToast(getString(R.string.post_failed));
            postServicePrice();
            return;
        }
        if (type == -1) {
            showToast("请选择支付方式！");
            return;
        }
        isCounpPay = true;
        // Example: total "105.0" with coupon "10" gives price "95.0"; a second tap starts again
        // from 105.0 and still gives 95.0.
        price = total;
        if (!TextUtils.isEmpty(couponMoney)) {
            price = "" + (Float.parseFloat(price) - Float.parseFloat(couponMoney));
            // Compares against total, not the discounted price; a coupon of 120 on a total of 105
            // stops the payment here.
            if (Float.parseFloat(total) < Float.parseFloat(couponMoney)) {
                isCounpPay = false;
            }
        }
        if (!isCounpPay) {
            showToast("项目金额必须大于优惠券金额");
            return;
        }
        //余额
        if (type == 1) {
            // Selecting balance clears any coupon and useCoupon refuses it for balance, so price
            // equals total on this path.
            if (Float.parseFloat(mBalance) < Float.parseFloat(price)) {
                showToast("余额不足，请选择其他支付方式或充值");
            } else {
                // A value of 0 leads to a prompt that opens ChangePwdActivity; any other value
                // shows the password entry dialog.
                if (MyApplication.getUserInfo().getSetpaypass() == 0) {
                    if (builder == null) {
                        builder = new AlertDialog.Builder(this);
                    }

                    builder.setTitle("未设置支付密码")
                            .setMessage("您还为设置支付密码，现在去设置？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    Intent intent = new Intent(PayActivity.this, ChangePwdActivity.class);

                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int i) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                } else {
                    LayoutInflater inflater = LayoutInflater.from(this);
                    View fourView = inflater.inflate(R.layout.dialog_input_pwd, null);
                    final android.support.v7.app.AlertDialog myDialog = new android.support.v7.app.AlertDialog.Builder(this, R.style.dialog_soft_input).create();
                    myDialog.setView(getLayoutInflater().inflate(R.layout.dialog_input_pwd, null));
                    myDialog.show();
                    myDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    // The window content is replaced with fourView after show(), so the button and
                    // password views below are looked up in fourView and not in the view given to
                    // setView.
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
                            // An empty password is rejected before isPost is checked, so the toast
                            // appears even while a request is pending.
                            if ("".equals(gridPasswordView.getPassWord())) {
                                showToast("请输入支付密码");
                                return;
                            }
                            if (!isPost) {
                                balancePay(gridPasswordView.getPassWord());
                            }
                        }
                    });

                }
            }
        } else if (type == 2) {
            //微信
            wxPay();
        } else if (type == 3) {
            //支付宝
            alipay();
        }
    }

    /**
     * 使用优惠券
     */
    public void useCoupon(View view) {
        // Coupons apply only to WeChat or Alipay; the chosen coupon returns through
        // onActivityResult under PAY_REQUEST_CODE.
        if (type == -1) {
            showToast("请选择支付方式！");
        } else if (type == 1) {
            showToast("余额支付不能使用优惠券");
        } else {
            startActivityForResult(new Intent(PayActivity.this, MyCouponActivity.class).putExtra("state", "useCoupon"), PAY_REQUEST_CODE);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.box_balance:
                if (isChecked) {
                    // Unchecking the other boxes fires this method again with isChecked false,
                    // which sets type to -1; assigning the new type after these calls keeps the
                    // newly chosen method as the final value.
                    binding.boxAlipay.setChecked(false);
                    binding.boxWx.setChecked(false);
                    type = 1;
                    //选择余额时清空优惠券信息
                    binding.couponMoney.setText("");
                    couponMoney = "";
                    couponId = "";
                } else {
                    type = -1;
                }
                break;
            case R.id.box_alipay:
                if (isChecked) {
                    binding.boxBalance.setChecked(false);
                    binding.boxWx.setChecked(false);
                    type = 3;
                } else {
                    type = -1;
                }
                break;
            case R.id.box_wx:
                if (isChecked) {
                    binding.boxAlipay.setChecked(false);
                    binding.boxBalance.setChecked(false);
                    type = 2;
                } else {
                    type = -1;
                }
                break;
        }
    }

    /**
     * 微信支付
     */
    private void wxPay() {
        api = WXAPIFactory.createWXAPI(PayActivity.this, "YOUR_WX_APP_ID");
        // The server builds the order from project, users, coupon and discounted price, and its
        // response supplies every PayReq field, including the signature.
        Call<BaseModel<WxpayModel>> call = NetConfig.create(UserAPI.Pay.class).weChartPay(p_id, userids, couponId, price);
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
                    // Hands control to the WeChat app; no result comes back here, and onRestart
                    // decides whether to close the page.
                    api.sendReq(req);
                }
            }

            @Override
            public void failure(Throwable t) {
                showToast(getString(R.string.post_failed));
            }
        });
    }

    /**
     * 支付宝支付
     */
    public void alipay() {
        // The server returns the order string that AlipayUtil submits; the outcome comes back
        // through callBack.
        Call<BaseModel<String>> call = NetConfig.create(UserAPI.Pay.class).zfbPay(p_id, userids, couponId, price);
        call.enqueue(new CustomCallBack<BaseModel<String>>() {
            @Override
            public void response(Response<BaseModel<String>> response) {
                if (response.body().isSuccess()) {
                    alipayUtil.Pay(response.body().getData());
                }
            }

            @Override
            public void failure(Throwable t) {
                showToast(getString(R.string.post_failed));
            }
        });
    }

    /**
     * 余额支付
     */
    private void balancePay(String pwd) {
        // Set before enqueueing so taps on the sure button during the request are ignored.
        isPost = true;
        Call<BaseModel<String>> call = NetConfig.create(UserAPI.Pay.class).balancePay(p_id, userids, pwd, price);
        call.enqueue(new CustomCallBack<BaseModel<String>>() {
            @Override
            public void response(Response<BaseModel<String>> response) {
                isPost = false;
                if (response.body().isSuccess()) {
                    showToast(getString(R.string.pay_success));
                    UserInfoModel infoModel = MyApplication.getUserInfo();
                    // Updates the local balance without a refetch. Example: balance "200" and
                    // price "105.0" give "95.0", which is saved to preferences and to the
                    // in-memory user info.
                    infoModel.setBalance((Float.parseFloat(mBalance) - Float.parseFloat(price)) + "");
                    PreferenceHelper.saveUserInfo(infoModel);
                    MyApplication.setUserInfo(infoModel);
                    finish();
                } else {
                    showToast(response.body().getMsg());
                }
            }

            @Override
            public void failure(Throwable t) {
                isPost = false;
                showToast(getString(R.string.post_failed));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result under PAY_REQUEST_CODE replaces the coupon; a cancelled selection
        // keeps the earlier one.
        if (resultCode == RESULT_OK) {
            if (requestCode == PAY_REQUEST_CODE) {
                // Stored now and applied only when pay() runs; couponId goes with the WeChat and
                // Alipay requests.
                couponMoney = data.getStringExtra("money");
                binding.couponMoney.setText("￥" + couponMoney);
                couponId = data.getStringExtra("coupon_id");
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Closes the page when the static flag set in initView has been changed to 0 while this
        // screen was hidden.
        if (WXPayEntryActivity.WX_PAY_REQUEST_CODE == 0) {
            finish();
        }
    }
}
