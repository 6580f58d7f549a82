/*
 * Holds one user's display fields as strings, read through getters. Only checked can be changed,
 * so list code can tick or untick rows without touching server values.
 */
package com.telrevan.cncvalley.beans;

/**
 * 项目的申请人或系统推送的用户。checked 只在本地记录列表中的勾选，服务器不发。
 */
public class BaseUserModel {
    private String id;
    private String u_name;
    private String u_img;
    private String u_region;//所在城市
    private String starslevel;//星级
    private String part_time;//0 不兼职
    private String status;//状态文字，如 待评价
    private String distance;//距离，可能为 null
    /**
     * This starts false for every new object, so no row begins ticked.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getU_name() {
        return u_name;
    }

    public String getU_img() {
        return u_img;
    }

    public String getU_region() {
        return u_region;
    }

    public String getStarslevel() {
        return starslevel;
    }

    public String getPart_time() {
        return part_time;
    }

    public String getStatus() {
        return status;
    }

    public String getDistance() {
        return distance;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
