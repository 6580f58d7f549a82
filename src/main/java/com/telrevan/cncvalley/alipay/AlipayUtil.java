/*
 * Runs Alipay payment and authorization off the calling thread and hands each outcome to the
 * AliCallBack given at construction. Pay and authV2 each start a new Thread that blocks in the SDK
 * call. That thread wraps the result map in a Message tagged PAY_CODE or AUTH_CODE and sends it to
 * mHandler. mHandler turns the map into a PayResult or AuthResult and calls the matching callback
 * overload.
 */
package com.telrevan.cncvalley.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AlipayUtil {
    private Activity context;
    private static final int PAY_CODE =1001;
    private static final int AUTH_CODE =1002;
    private AliCallBack callBack;
    public AlipayUtil(Activity activity,AliCallBack callBack){
        this.context=activity;
        this.callBack=callBack;
    }
    /**
     * mOrderInfo reaches payV2 unchanged, so it must already be the complete order string; each
     * call starts its own thread and yields its own callback.
     */
    public  void Pay(final String mOrderInfo){
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay=new PayTask(context);
                // Blocks until the payment flow ends, which is why it runs on the new thread
                // instead of the caller's.
                Map<String,String> result=alipay.payV2(mOrderInfo,true);
                Message msg=new Message();
                msg.obj=result;
                // This tag makes handleMessage take the PayResult branch.
                msg.what=AlipayUtil.PAY_CODE;
                mHandler.sendMessage(msg);
            }

        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    public void authV2() {
        // If any of the four values is empty, a warning dialog is shown and authorization never
        // starts; the button listener adds nothing beyond closing the dialog.
        if (TextUtils.isEmpty(KeyUtil.PID) || TextUtils.isEmpty(KeyUtil.APPID)
                || TextUtils.isEmpty(KeyUtil.APP_PRIVATE_KEY) || TextUtils.isEmpty(KeyUtil.TARGET_ID)) {
            new AlertDialog.Builder(context).setTitle("警告").setMessage("需要配置PARTNER |APP_ID| RSA_PRIVATE| TARGET_ID")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialoginterface, int i) {
                        }
                    }).show();
            return;
        }

        Map<String, String> authInfoMap = OrderInfoUtil2_0.buildAuthInfoMap(KeyUtil.PID, KeyUtil.APPID, KeyUtil.TARGET_ID, true);
        String info = OrderInfoUtil2_0.buildOrderParam(authInfoMap);

        // Both info and sign are built from authInfoMap, so the map must not change between these
        // calls.
        String sign = OrderInfoUtil2_0.getSign(authInfoMap,KeyUtil.APP_PRIVATE_KEY, true);
        final String authInfo = info + "&" + sign;
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(context);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = new Message();
                msg.what = AUTH_CODE;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }
    /**
     * Created without a Looper argument during field initialization, so messages run on the thread
     * that constructed this AlipayUtil, which needs a Looper.
     */
    Handler mHandler= new Handler(){
        @Override
        public void handleMessage(Message msg){
            switch (msg.what){
                case PAY_CODE:
                    PayResult payResult=new PayResult((Map<String, String>) msg.obj);
                    callBack.call(payResult);
                    break;
                case AUTH_CODE:
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    callBack.call(authResult);
                    break;
                // Codes other than the two sent above are ignored.
                default:
                    break;
            }
        }
    };
}
