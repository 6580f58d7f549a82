/*
 * Receives WeChat payment results from the SDK, shows success or the error code, and closes. On
 * success it sets the static WX_PAY_REQUEST_CODE to 0 for the paying screen to read.
 */
package com.telrevan.cncvalley.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.telrevan.cncvalley.R;
import com.telrevan.cncvalley.activity.BaseActivity;
import com.telrevan.cncvalley.utils.Constant;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调。支付成功时 WX_PAY_REQUEST_CODE 置 0，发起支付的界面在 onRestart 中据此关闭
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    /**
     * Static and public, so it outlives this activity and is shared with the screen that started
     * the payment; this class only writes 0 to it.
     */
    public static int WX_PAY_REQUEST_CODE = -1; // 尚无支付结果；发起支付时置 1，支付成功置 0
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constant.APP_ID_wx);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            WX_PAY_REQUEST_CODE = 0;
            showToast(getString(R.string.pay_success));
        } else {
            showToast("支付失败：" + resp.errCode);
        }
        // Finishes after every result, success or not.
        finish();
    }
}
