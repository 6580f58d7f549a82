/*
 * Builds the parameter map for an Alipay app auth request, turns it into a sorted, URL-encoded
 * query string, and signs the same pairs with an RSA private key. buildOrderParam and getSign walk
 * the same map in the same TreeMap key order. The signature therefore covers exactly the pairs the
 * query string carries, signed unencoded.
 */
package com.telrevan.cncvalley.alipay;

import android.util.Base64;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 拼接并签名支付宝授权参数（AlipayUtil.authV2 使用）。
 */
public class OrderInfoUtil2_0 {

    /**
     * 快捷登录授权的参数，rsa2 为 true 时用 RSA2（SHA256WithRSA），否则用 RSA（SHA1WithRSA）。
     */
    public static Map<String, String> buildAuthInfoMap(String pid, String appId, String targetId, boolean rsa2) {
        Map<String, String> map = new HashMap<>();
        map.put("apiname", "com.alipay.account.auth");
        map.put("method", "alipay.open.auth.sdk.code.get");
        map.put("app_id", appId);
        map.put("app_name", "mc");
        map.put("biz_type", "openservice");
        map.put("pid", pid);
        map.put("product_id", "APP_FAST_LOGIN");
        map.put("scope", "kuaijie");
        map.put("target_id", targetId);
        map.put("auth_type", "AUTHACCOUNT");
        // sign_type sits inside the map, so it is part of the signed content and has to agree with
        // the rsa2 flag passed to getSign.
        map.put("sign_type", rsa2 ? "RSA2" : "RSA");
        return map;
    }

    /**
     * 按键名排序，拼成 key=value&key=value，value 做 URL 编码。
     */
    public static String buildOrderParam(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys in natural String order, for example app_id before auth_type before
        // method. A null value is written as an empty string by encode.
        for (Map.Entry<String, String> e : new TreeMap<>(map).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(encode(e.getValue()));
        }
        return sb.toString();
    }

    /**
     * 对按键名排序、未编码的 key=value&... 串签名，返回 "sign=" 加 URL 编码后的 base64 签名；
     * 私钥无效时签名为空串。
     */
    public static String getSign(Map<String, String> map, String privateKey, boolean rsa2) {
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(map).entrySet()) {
            if (content.length() > 0) {
                content.append('&');
            }
            // Values are appended raw here, unlike buildOrderParam, because the signature is
            // computed over the unencoded content.
            content.append(e.getKey()).append('=').append(e.getValue());
        }
        String sign;
        try {
            // The key is expected as base64 PKCS#8 RSA; any failure while decoding, parsing or
            // signing falls into the catch below.
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance(rsa2 ? "SHA256WithRSA" : "SHA1WithRSA");
            signature.initSign(key);
            signature.update(content.toString().getBytes("UTF-8"));
            sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            sign = "";
        }
        // A base64 signature can contain the characters +, / and =, so it is URL-encoded. When
        // signing failed, the result is just "sign=".
        return "sign=" + encode(sign);
    }

    /**
     * Null is treated as an empty string before UTF-8 URL encoding.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
