/*
 * Copies the three entries of a payment reply map into fields. A null map leaves all three null.
 */
package com.telrevan.cncvalley.alipay;

import java.util.Map;

/**
 * payV2 的返回结果。resultStatus：9000 支付成功，8000 等待确认，其他为失败或取消。
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    /**
     * The status is returned as a string, so callers compare text such as "9000". It is null when
     * the map was null.
     */
    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        // Each value is wrapped in braces, and a null field prints as null.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
