/*
 * Read-only holder for the seven signed order fields of a payment request; with no setters, they
 * are set only reflectively. Every value, including the timestamp, is a string, so no value needs
 * a type conversion before it is handed on.
 */
package com.telrevan.cncvalley.beans;

/**
 * 微信支付下单结果，各项原样填入 PayReq。
 * Java 字段不能叫 package，服务器同时发 package 和 packageX，这里映射 packageX。
 */
public class WxpayModel {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String packageX;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getSign() {
        return sign;
    }
}
