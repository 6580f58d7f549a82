/*
 * Holds one case as read from the server, with a nested User for its author. Only the two counts
 * and the two my-vote flags have setters, so a vote can be shown locally without reloading. Every
 * other field, including all author fields, is read-only.
 */
package com.telrevan.cncvalley.beans;

/**
 * 案例详情。点赞、点踩数为整数字符串，点击后在本地加减。
 */
public class CaseDetail {
    private String id;
    private String title;
    private String description;//分享描述
    private String url;//分享链接
    private String a_brand;//品牌
    private String a_type;//设备型号
    private String a_alarm;//报警号
    private String a_content;
    private String a_img;//逗号分隔的图片地址
    private String a_video;//逗号分隔的视频地址
    private String seecount;//浏览数
    /**
     * The count is kept as a string, so a local update must parse it, add or subtract one, and
     * write it back with setUpcount; for example "12" becomes "13".
     */
    private String upcount;//点赞数
    /**
     * This is handled the same way as upcount, through setDowncount.
     */
    private String downcount;//点踩数
    /**
     * This is compared as a string, so the local state changes only by writing a new string
     * through setMyupcount.
     */
    private String myupcount;//1 我已点赞
    private String mydowncount;//1 我已点踩
    private User user;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getA_brand() {
        return a_brand;
    }

    public String getA_type() {
        return a_type;
    }

    public String getA_alarm() {
        return a_alarm;
    }

    public String getA_content() {
        return a_content;
    }

    public String getA_img() {
        return a_img;
    }

    public String getA_video() {
        return a_video;
    }

    public String getSeecount() {
        return seecount;
    }

    public String getUpcount() {
        return upcount;
    }

    public void setUpcount(String upcount) {
        this.upcount = upcount;
    }

    public String getDowncount() {
        return downcount;
    }

    public void setDowncount(String downcount) {
        this.downcount = downcount;
    }

    public String getMyupcount() {
        return myupcount;
    }

    public void setMyupcount(String myupcount) {
        this.myupcount = myupcount;
    }

    public String getMydowncount() {
        return mydowncount;
    }

    public void setMydowncount(String mydowncount) {
        this.mydowncount = mydowncount;
    }

    public User getUser() {
        return user;
    }

    /**
     * 案例作者
     */
    public static class User {
        /**
         * Author fields are kept as strings and have only getters, including the type code and the
         * star level.
         */
        private String u_name;
        private String u_type;//0 未认证 1 个人 2 企业 3 中间商
        private String u_region;
        private String starslevel;//星级，数字字符串

        public String getU_name() {
            return u_name;
        }

        public String getU_type() {
            return u_type;
        }

        public String getU_region() {
            return u_region;
        }

        public String getStarslevel() {
            return starslevel;
        }
    }
}
