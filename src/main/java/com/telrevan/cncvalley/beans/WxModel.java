package com.telrevan.cncvalley.beans;

/**
 * 微信 access_token 接口的返回（微信服务器，不是本应用的服务器）；应用尚未读取其中的字段。
 */
public class WxModel {
}
