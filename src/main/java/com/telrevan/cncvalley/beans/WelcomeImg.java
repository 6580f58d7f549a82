/*
 * Read-only pair of strings with no setters, so the fields are set only reflectively, such as by
 * JSON.
 */
package com.telrevan.cncvalley.beans;

/**
 * 启动页图片：b_img 图片地址，b_time 判断图片是否更新。
 */
public class WelcomeImg {
    private String b_img;
    private String b_time;

    public String getB_img() {
        return b_img;
    }

    public String getB_time() {
        return b_time;
    }
}
