/*
 * Copies the three entries of an auth reply map into fields. A null map leaves all three null.
 */
package com.telrevan.cncvalley.alipay;

import java.util.Map;

/**
 * authV2 的返回结果。removeBrackets 为 true 时去掉 result 两端的引号。调用方目前不读取任何内容。
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        // One pair of surrounding double quotes is stripped only when the value is at least two
        // characters and both starts and ends with a quote. For example, abc wrapped in quotes
        // becomes abc, while a lone quote character is kept because its length is 1.
        if (removeBrackets && result != null && result.length() > 1
                && result.startsWith("\"") && result.endsWith("\"")) {
            result = result.substring(1, result.length() - 1);
        }
    }
}
