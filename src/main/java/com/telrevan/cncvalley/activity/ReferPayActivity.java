/*
 * Takes payment for one phone consultation. The user picks balance, WeChat Pay or Alipay through
 * three mutually exclusive check boxes and can subtract a coupon chosen on a separate screen. The
 * price comes from the launching Intent's "money" extra and the target id from its "id" extra;
 * each payment path sends both to the server with the user id and coupon id. Balance payment goes
 * through a password dialog, WeChat opens its SDK with fields the server signed, and Alipay hands
 * the server's order string to AlipayUtil, whose callback reports the result. Each confirmed
 * success ends in paySuccess, which opens the consultation records and closes this screen.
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
import com.telrevan.cncvalley.beans.UserInfoModel;
import com.telrevan.cncvalley.beans.WxpayModel;
import com.telrevan.cncvalley.databinding.ActivityReferPayBinding;
import com.telrevan.cncvalley.net.BaseModel;
import com.telrevan.cncvalley.net.CustomCallBack;
import com.telrevan.cncvalley.net.NetConfig;
import com.telrevan.cncvalley.net.ProjectAPI;
import com.telrevan.cncvalley.utils.MyApplication;
import com.telrevan.cncvalley.utils.ToastUtils;
import com.telrevan.cncvalley.wxapi.WXPayEntryActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jungly.gridpasswordview.GridPasswordView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import retrofit2.Call;
import retrofit2.Response;

//电话咨询
public class ReferPayActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private ActivityReferPayBinding binding;
    /**
     * The selected channel; -1 means none, and both pay and useCoupon refuse to go on while it is
     * -1. Only onCheckedChanged assigns it.
     */
    private int type = -1;//1 余额  2 微信  3 支付宝
    /**
     * Gates every payment branch in pay; pay sets it false when the coupon is larger than the
     * price.
     */
    private boolean isPay = true;
    /**
     * Balance as a decimal string taken from the cached user info; parsed with Float.parseFloat
     * both for the sufficiency check and for the new balance after a balance payment.
     */
    private String mBalance = "";
    private String couponId = "";
    /**
     * Coupon value as a string; "0" means no coupon, so the subtraction in pay leaves the price as
     * it is.
     */
    private String couponMoney = "0";
    private String userids = "";
    private String p_id = "";
    /**
     * Reset from the "money" extra at the start of each pay and then overwritten with the
     * discounted amount, which is the value the server calls send.
     */
    private String price = "";
    private AlertDialog.Builder builder;
    /**
     * True while a balance payment request is in flight, so further taps on the dialog's confirm
     * button send nothing; both callback branches clear it.
     */
    private boolean isPost = false;//余额支付正在提交
    private IWXAPI api;
    private AlipayUtil alipayUtil;
    /**
     * Receives Alipay results from AlipayUtil; only the payment result is acted on, and only
     * status 9000 leads to paySuccess.
     */
    AliCallBack callBack = new AliCallBack(this) {
        @Override
        public void call(PayResult payResult) {
            Log.e("test", payResult.toString());
            /**
             * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                paySuccess();
            } else {
                // 判断resultStatus 为非9000则代表可能支付失败
                // “8000" 代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                if (TextUtils.equals(resultStatus, "8000")) {
                } else {
                }
            }
        }

        @Override
        public void call(AuthResult authResult) {

        }

        @Override
        public void call(int what, Object obj) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView, because every view access there goes through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_refer_pay);
        setCenterTitle("电话咨询");
        initView();
    }

    private void initView() {
        // Loads the consultant's avatar from the "headUrl" extra without disk caching; the holder
        // image shows while it loads and on error.
        Glide.with(this).load(getIntent().getStringExtra("headUrl")).error(R.mipmap.img_holder)
                .placeholder(R.mipmap.img_holder).diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(binding.headImg);
        price = getIntent().getStringExtra("money");//单位是：元
        binding.moneyTv.setText("￥"+price+"/次");
        // All three boxes share one listener, so checking one can uncheck the other two.
        binding.boxBalance.setOnCheckedChangeListener(this);
        binding.boxAlipay.setOnCheckedChangeListener(this);
        binding.boxWx.setOnCheckedChangeListener(this);


        // The balance is read once here and is not read again during this screen's life.
        mBalance = MyApplication.getUserInfo().getBalance();
        binding.balanceTV.setText("￥" + mBalance);

        alipayUtil = new AlipayUtil(this, callBack);
        p_id = getIntent().getStringExtra("id");
        userids = MyApplication.getUserInfo().getId();

        // Sets the shared static flag that onRestart checks to 1, meaning not yet paid; paySuccess
        // sets it to 0.
        WXPayEntryActivity.WX_PAY_REQUEST_CODE = 1;
    }

    //使用优惠券
    public void useCoupon(View view) {
        // The coupon picker opens only after a channel is chosen; its result comes back in
        // onActivityResult under request code 1100.
        if (type==-1){
            showToast("请选择支付方式！");
            return;
        }
        startActivityForResult(new Intent(ReferPayActivity.this, MyCouponActivity.class)
                .putExtra("state", "useCoupon"), 1100);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking a box unchecks the other two. Each setChecked(false) on a box that was checked
        // re-enters this method with isChecked false and sets type to -1, but the checked box's
        // branch assigns its own value afterwards, so type ends up matching the checked box.
        switch (buttonView.getId()) {
            case R.id.box_balance: {
                if (isChecked) {
                    binding.boxAlipay.setChecked(false);
                    binding.boxWx.setChecked(false);
                    type = 1;
                    // Choosing balance drops any coupon already applied, clearing its label, value
                    // and id so no coupon is sent with a balance payment.
                    binding.couponMoney.setText("");
                    couponMoney = "0";
                    couponId = "";

                } else {
                    type = -1;
                }
            }
            break;
            case R.id.box_alipay: {
                if (isChecked) {
                    binding.boxBalance.setChecked(false);
                    binding.boxWx.setChecked(false);
                    type = 3;
                } else {
                    type = -1;
                }
            }
            break;
            case R.id.box_wx: {
                if (isChecked) {
                    binding.boxAlipay.setChecked(false);
                    binding.boxBalance.setChecked(false);
                    type = 2;
                } else {
                    type = -1;
                }
            }
            break;
        }
    }

    /**
     * Validates the channel, applies the coupon, then branches on type. Example: money "50" with a
     * "10" coupon gives m = 40.0 and price "40.0"; with a "60" coupon b is -10, so the coupon is
     * reset to "0" and isPay turns false.
     */
    public void pay(View view) {
        if (type==-1){
            showToast("请选择支付方式！");
            return;
        }
        // Reading the extra again keeps discounts from stacking when pay is tapped more than once.
        price = getIntent().getStringExtra("money");

        // Only a coupon larger than the price is rejected; a coupon equal to the price gives a
        // zero amount.
        if (!TextUtils.isEmpty(couponMoney)) {
            float b = Float.parseFloat(price) - Float.parseFloat(couponMoney);
            if (b < 0) {
                showToast("支付金额必须大于优惠券金额，否则不能使用优惠券");
                couponMoney = "0";
                isPay = false;
            }
        }

        if (isPay) {
            float m = Float.parseFloat(price) - Float.parseFloat(couponMoney);
            price = "" + m;
            if (type == 1) {
                // Compares as floats, so a balance of "30" against a price of "40.0" shows the
                // insufficient-balance toast and sends nothing.
                if (Float.parseFloat(mBalance) < Float.parseFloat(price)) {
                    showToast("余额不足，请选择其他支付方式或充值");
                } else {
                    // A setpaypass of 0 sends the user to set a payment password instead of
                    // showing the input dialog.
                    if (MyApplication.getUserInfo().getSetpaypass() == 0) {//去设置支付密码
                        // The builder is created once and reused; its title, message and buttons
                        // are set again on each show.
                        if (builder == null) {
                            builder = new AlertDialog.Builder(this);
                        }
                        builder.setTitle("未设置支付密码")
                                .setMessage("您还为设置支付密码，现在去设置？")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Intent intent = new Intent(ReferPayActivity.this, ChangePwdActivity.class);
                                        startActivity(intent);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int i) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    } else {
                        LayoutInflater inflater = LayoutInflater.from(this);
                        View fourView = inflater.inflate(R.layout.dialog_input_pwd, null);
                        // The dialog's window content is replaced by fourView after show, so the
                        // buttons and password field have to be looked up on fourView and not on
                        // the view passed to setView.
                        final android.support.v7.app.AlertDialog myDialog =
                                new android.support.v7.app.AlertDialog.Builder(this, R.style.dialog_soft_input).create();
                        myDialog.setView(getLayoutInflater().inflate(R.layout.dialog_input_pwd, null));
                        myDialog.show();
                        // ADJUST_PAN pans the window so the password grid stays visible when the
                        // soft keyboard opens.
                        myDialog.getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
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
                                // Empty input is rejected locally, and while isPost is true a
                                // further tap does nothing.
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
                wxPay();
            } else if (type == 3) {
                alipay();
            }
        }
    }

    private void wxPay() {
        // Resets the flag to 1 before the request, so onRestart does not run paySuccess until
        // something sets the flag to 0.
        WXPayEntryActivity.WX_PAY_REQUEST_CODE = 1;
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // The server builds and signs the WeChat order from the user id, consultation id,
        // discounted price and coupon id; the fields it returns are copied into PayReq as they
        // are.
        Call<BaseModel<WxpayModel>> call = NetConfig.create(ProjectAPI.ReferAPI.class)
                .referPayByWX(userids, p_id, price, couponId);
        call.enqueue(new CustomCallBack<BaseModel<WxpayModel>>() {
            @Override
            public void response(Response<BaseModel<WxpayModel>> response) {
                if (response.body().isSuccess()) {
                    PayReq request = new PayReq();
                    request.appId = response.body().getData().getAppid();
                    request.partnerId = response.body().getData().getPartnerid();
                    request.prepayId = response.body().getData().getPrepayid();
                    request.nonceStr = response.body().getData().getNoncestr();
                    request.timeStamp = response.body().getData().getTimestamp();
                    request.packageValue = response.body().getData().getPackageX();
                    request.sign = response.body().getData().getSign();
                    request.extData = "app data"; // optional
                    // sendReq hands the request to the WeChat app and reports no outcome here;
                    // this screen only finishes through onRestart once the static flag reads 0.
                    api.sendReq(request);
                }
            }

            @Override
            public void failure(Throwable t) {
                showToast(getString(R.string.post_failed));
            }
        });
    }

    private void alipay() {
        // The server returns an order string that AlipayUtil.Pay passes on; the outcome comes back
        // through callBack.
        Call<BaseModel<String>> call = NetConfig.create(ProjectAPI.ReferAPI.class)
                .referPayByAli(userids, p_id, price, couponId);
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

    private void balancePay(String paypwd) {
        // Set before the request is queued, so a second tap on the dialog's confirm button is
        // ignored while this one runs.
        isPost = true;
        Call<BaseModel> call = NetConfig.create(ProjectAPI.ReferAPI.class)
                .referPayByBlance(userids, p_id, price, couponId,paypwd);
        call.enqueue(new CustomCallBack<BaseModel>() {
            @Override
            public void response(Response<BaseModel> response) {
                isPost = false;
                if (response.body().isSuccess()) {
                    showToast(getString(R.string.pay_success));
                    UserInfoModel mData = MyApplication.getUserInfo();
                    // Updates the cached balance locally rather than fetching it again. Example:
                    // balance "100" and price "40.0" store "60.0".
                    mData.setBalance(Float.parseFloat(mBalance)
                            - Float.parseFloat(price) + "");
                    paySuccess();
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

    private void paySuccess() {
        // Shows the success message and clears the pending flag so onRestart will not run this
        // again, then replaces this screen with the consultation records list.
        ToastUtils.showToast(this, getString(R.string.pay_success)+" 提示：被咨询者只有为你解答一个难题的义务");
        WXPayEntryActivity.WX_PAY_REQUEST_CODE = 0;
        startActivity(new Intent(ReferPayActivity.this, ZixunRecordsActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the coupon picker (request 1100) applies a coupon; its
        // "money" and "coupon_id" extras are kept for pay and the server calls.
        if (resultCode == RESULT_OK && requestCode == 1100) {
            couponMoney = data.getStringExtra("money");
            binding.couponMoney.setText("￥" + couponMoney);
            couponId = data.getStringExtra("coupon_id");
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the activity comes back to the foreground and the shared flag reads 0, the payment
        // counts as done and paySuccess runs.
        if (WXPayEntryActivity.WX_PAY_REQUEST_CODE == 0) {
            paySuccess();
        }
    }
}
