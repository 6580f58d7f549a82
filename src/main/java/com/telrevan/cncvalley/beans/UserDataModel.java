/*
 * Read-only record for one project entry, holding publisher details, price, distance, time,
 * requirement text and images, all as strings. With no setters or constructor, its fields can only
 * be filled reflectively, such as by a JSON parser. Every getter returns the raw string, so the
 * caller must turn price or distance into numbers, parse the time and split the image list.
 */
package com.telrevan.cncvalley.beans;

/**
 * 项目列表中的一项（首页、我的申请、我的发布）。images 为逗号分隔的图片地址。
 */
public class UserDataModel {
    private String p_id;//项目 id
    private String u_id;//发布人 id
    private String u_name;
    private String u_img;
    /**
     * Kept as a string, so test it against "2" as text rather than as a number.
     */
    private String u_type;//2 企业认证
    private String u_region;
    private String price;
    private String distance;
    /**
     * The same pattern DeviceUtil.dateDiff parses, so this value can be passed to it directly.
     */
    private String timepoor;//yyyy-MM-dd HH:mm:ss
    private String project;
    private String brand;
    private String equipment;
    private String skill;
    private String describes;//需求描述
    /**
     * Split on commas to get single addresses; check for null or empty before splitting.
     */
    private String images;
    private String status_msg;//状态文字

    public String getP_id() {
        return p_id;
    }

    public String getU_id() {
        return u_id;
    }

    public String getU_name() {
        return u_name;
    }

    public String getU_img() {
        return u_img;
    }

    public String getU_type() {
        return u_type;
    }

    public String getU_region() {
        return u_region;
    }

    public String getPrice() {
        return price;
    }

    public String getDistance() {
        return distance;
    }

    public String getTimepoor() {
        return timepoor;
    }

    public String getProject() {
        return project;
    }

    public String getBrand() {
        return brand;
    }

    public String getEquipment() {
        return equipment;
    }

    public String getSkill() {
        return skill;
    }

    public String getDescribes() {
        return describes;
    }

    public String getImages() {
        return images;
    }

    public String getStatus_msg() {
        return status_msg;
    }
}
