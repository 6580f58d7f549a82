/*
 * Read-only holder for one points record: its source, time and points, each kept as a string.
 */
package com.telrevan.cncvalley.beans;

/**
 * 积分来源明细，point 为字符串，直接显示。
 */
public class JifenDetailBean {
    private String remark;//来源
    private String time;
    private String point;

    public String getRemark() {
        return remark;
    }

    public String getTime() {
        return time;
    }

    public String getPoint() {
        return point;
    }
}
