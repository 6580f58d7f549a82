/*
 * Single-field holder with no setter; the openid is set only reflectively.
 */
package com.telrevan.cncvalley.beans;

/**
 * 微信 access_token 接口的返回（微信服务器，不是本应用的服务器）；应用只读取其中的openid。
 */
public class WxModel {

    private String openid;

    public String getOpenid() {
        return openid;
    }
}
