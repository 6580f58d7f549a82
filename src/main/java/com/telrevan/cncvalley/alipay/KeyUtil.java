/*
 * Package-private constants for the Alipay merchant identifiers and key; authV2 stops with a
 * dialog while PID, APPID, APP_PRIVATE_KEY or TARGET_ID is empty.
 */
package com.telrevan.cncvalley.alipay;

class KeyUtil {
    //  合作身份者id，以2088开头的16位纯数字
    public static final String PID = "";
	// 商户私钥，pkcs8格式
	public static final String APP_PRIVATE_KEY = "";
	// 支付宝异步通知地址
	public static final String notify_url = "";
	// 支付宝账户登录授权业务给其商家分配的所属主体支付宝用户ID
	public static final String TARGET_ID = "";
	// 支付宝分配给开发者的应用ID
	public static final String APPID ="";


}
