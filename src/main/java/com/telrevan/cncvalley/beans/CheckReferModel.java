/*
 * Reports whether the current user can refer others: is_tel flags an existing referrer and
 * tel_money holds the reward balance, both Strings.
 */
package com.telrevan.cncvalley.beans;

/**
 * 查询当前用户是否可以推荐
 */

public class CheckReferModel {
    private String is_tel;//1已有推荐码（已有推荐人）
    private String tel_money;//奖励余额

    public String getIs_tel() {
        return is_tel;
    }

    public void setIs_tel(String is_tel) {
        this.is_tel = is_tel;
    }

    public String getTel_money() {
        return tel_money;
    }

    public void setTel_money(String tel_money) {
        this.tel_money = tel_money;
    }
}
