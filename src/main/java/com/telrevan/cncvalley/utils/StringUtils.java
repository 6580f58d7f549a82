/*
 * Static regex checks for phone and ID card numbers; null input gives false.
 */
package com.telrevan.cncvalley.utils;

/**
 * 输入格式校验
 */
public class StringUtils {

    /**
     * 手机号：1开头的11位数字
     */
    public static boolean isMobile(String phone) {
        // The second digit must be 3 to 9, so numbers starting "12" fail, as does any text with
        // spaces or a +86 prefix.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 身份证号：18位（末位可为X），校验码按GB 11643计算；或15位旧号码
     */
    public static boolean isIdCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        // Any 15 digits pass; no date or checksum is checked for them.
        if (idCard.matches("\\d{15}")) {
            return true;
        }
        if (!idCard.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weights[i];
        }
        // The weighted sum mod 11 picks the expected check character; upper-casing the last
        // character lets a lowercase x match.
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }
}
