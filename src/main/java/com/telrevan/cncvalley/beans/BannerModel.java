/*
 * Read-only holder for one banner: the image to show, and the page and title to open when it is
 * tapped.
 */
package com.telrevan.cncvalley.beans;

/**
 * 首页轮播图
 */
public class BannerModel {
    private String b_img;//图片地址
    private String b_url;//点击打开的网页
    private String b_title;//网页标题

    public String getB_img() {
        return b_img;
    }

    public String getB_url() {
        return b_url;
    }

    public String getB_title() {
        return b_title;
    }
}
