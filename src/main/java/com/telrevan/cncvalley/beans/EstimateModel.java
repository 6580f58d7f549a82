/*
 * Read-only holder for one review and its optional follow-up, with every field kept as a string
 * and read through getters.
 */
package com.telrevan.cncvalley.beans;

/**
 * 一条评价。c_id 是评价的 id，id 是评价人的用户 id；add_comment 为 null 时没有追评；level 可能为 null 或 "(null)"。
 */
public class EstimateModel {
    private String c_id;
    private String id;
    private String u_name;
    private String u_img;
    private String identity;//被评价人
    private String comment;
    private String add_comment;//追评
    /**
     * This is paired with add_comment and belongs to the follow-up, separate from pl_time, which
     * dates the first review.
     */
    private String add_time;//追评时间
    private String pl_time;//评价时间
    private String level;//星级

    public String getC_id() {
        return c_id;
    }

    public String getId() {
        return id;
    }

    public String getU_name() {
        return u_name;
    }

    public String getU_img() {
        return u_img;
    }

    public String getIdentity() {
        return identity;
    }

    public String getComment() {
        return comment;
    }

    public String getAdd_comment() {
        return add_comment;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getPl_time() {
        return pl_time;
    }

    public String getLevel() {
        return level;
    }
}
