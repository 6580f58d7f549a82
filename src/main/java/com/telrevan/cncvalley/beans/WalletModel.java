/*
 * Plain holder of the id, u_img and balance Strings, all null until set. balance must be parsed,
 * for example with new BigDecimal, before any arithmetic.
 */
package com.telrevan.cncvalley.beans;

public class WalletModel {
    private String id;
    private String u_img;
    private String balance;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getU_img() {
        return u_img;
    }

    public void setU_img(String u_img) {
        this.u_img = u_img;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
