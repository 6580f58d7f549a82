/*
 * Abstract receiver for Alipay outcomes: AlipayUtil's handler calls the PayResult or AuthResult
 * overload once per finished task.
 */
package com.telrevan.cncvalley.alipay;

import android.app.Activity;

public  abstract class AliCallBack {
    Activity activity;
    public abstract void call(int type,Object result);
    public abstract void call(AuthResult authResult);
    public abstract void call(PayResult payResult);
    public AliCallBack(Activity activity){
        this.activity=activity;
    }
}
