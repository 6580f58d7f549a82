package com.telrevan.cncvalley.beans;

/**
 * 启动页图片，只读 b_time 判断图片是否更新。
 */
public class WelcomeImg {
    private String b_time;

    public String getB_time() {
        return b_time;
    }
}
