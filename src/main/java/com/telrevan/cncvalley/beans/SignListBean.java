/*
 * Holds two counts, listcount and nowcount, as Strings, with no check that nowcount stays within
 * listcount.
 */
package com.telrevan.cncvalley.beans;

public class SignListBean {
    private String listcount;
    private String nowcount;

    public String getNowcount() {
        return nowcount;
    }

    public void setNowcount(String nowcount) {
        this.nowcount = nowcount;
    }

    public String getListcount() {
        return listcount;
    }

    public void setListcount(String listcount) {
        this.listcount = listcount;
    }
}
