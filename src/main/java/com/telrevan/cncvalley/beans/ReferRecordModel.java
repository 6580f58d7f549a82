/*
 * Holds one consult record as the current user sees it: the other party, the time window, the
 * price, and the refund, review and complaint flags. Only time_type is writable, so a list can
 * fill it in after checking end_time. Every other field is read-only, and all except u_type and
 * time_type are strings.
 */
package com.telrevan.cncvalley.beans;

/**
 * 咨询记录。time_type 由列表按 end_time 在本地算出：0 已过期，1 未过期。
 */
public class ReferRecordModel {
    private String id;//咨询记录 id
    private String bzx_uid;//被咨询人用户 id
    private String u_id;//对方用户 id
    private String u_name;
    private String u_img;
    private int u_type;//1 不显示认证标志
    private String u_phone;
    private String start_time;
    private String end_time;
    /**
     * As an int this starts at 0, so an entry no list has processed reads as expired.
     */
    private int time_type;
    /**
     * The price is kept as a string and shown as it arrives.
     */
    private String price;
    private String zxtype;//1 我是被咨询人
    private String status;//退款状态 0..3
    private String is_pinlun;//1 已评论
    private String is_tousu;//1 已投诉

    public String getId() {
        return id;
    }

    public String getBzx_uid() {
        return bzx_uid;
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

    public int getU_type() {
        return u_type;
    }

    public String getU_phone() {
        return u_phone;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getTime_type() {
        return time_type;
    }

    public void setTime_type(int time_type) {
        this.time_type = time_type;
    }

    public String getPrice() {
        return price;
    }

    public String getZxtype() {
        return zxtype;
    }

    public String getStatus() {
        return status;
    }

    public String getIs_pinlun() {
        return is_pinlun;
    }

    public String getIs_tousu() {
        return is_tousu;
    }
}
