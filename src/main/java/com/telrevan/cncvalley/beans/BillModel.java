/*
 * Holds one bill entry. Every server field is a read-only string, and showMonth is the one
 * writable flag.
 */
package com.telrevan.cncvalley.beans;

/**
 * 账单记录。showMonth 只在本地标记是否显示月份栏，服务器不发。
 */
public class BillModel {
    private String ctime;//yyyy-MM-dd HH:mm:ss
    private String ad_type;//类型说明
    private String income_pay_state;//收入 / 支出
    private String money;
    /**
     * This starts false for every entry, so no month bar shows until something sets it.
     */
    private boolean showMonth;

    public String getCtime() {
        return ctime;
    }

    public String getAd_type() {
        return ad_type;
    }

    public String getIncome_pay_state() {
        return income_pay_state;
    }

    public String getMoney() {
        return money;
    }

    public boolean isShowMonth() {
        return showMonth;
    }

    public void setShowMonth(boolean showMonth) {
        this.showMonth = showMonth;
    }
}
