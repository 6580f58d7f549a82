/*
 * Read-only coupon fields, all kept as strings.
 */
package com.telrevan.cncvalley.beans;

/**
 * 优惠券
 */
public class CouponModel {
    private String c_id;
    private String money;//金额
    private String c_state;//正常 可用，其他为失效
    private String valid_start_time;
    /**
     * The validity period is stored as start and end strings; nothing here compares them with the
     * current date.
     */
    private String valid_end_time;

    public String getC_id() {
        return c_id;
    }

    public String getMoney() {
        return money;
    }

    public String getC_state() {
        return c_state;
    }

    public String getValid_start_time() {
        return valid_start_time;
    }

    public String getValid_end_time() {
        return valid_end_time;
    }
}
