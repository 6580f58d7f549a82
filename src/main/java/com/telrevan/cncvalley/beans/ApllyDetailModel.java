/*
 * Holds the details of one application: time, count, price, status, refund status, a prompt flag
 * with message, and the applicant's basic profile and project reference. The type parameter T
 * types both list fields, systempush and usermsg, so one instance holds the same element type in
 * both. Every field is private with a getter and setter. No validation or conversion happens, and
 * numeric-looking values such as price and apply_num stay Strings.
 */
package com.telrevan.cncvalley.beans;

import java.util.ArrayList;

/**
 * Suppresses every compiler warning for this class, including unchecked ones around the T lists.
 */
@SuppressWarnings("all")
public class ApllyDetailModel<T> {

    /**
     * Starts with a fixed timestamp string instead of null, so getFabu_time returns that text
     * until a setter call replaces it.
     */
    private String fabu_time = "2017-10-1 00:00:00";
    private String apply_num;
    private String price;
    private String status;
    private String status_msg;
    private String Refundstatus;

    private String applyuid;//申请任务人的id
    // 提示标识
    private int tishi;
    private String tishimsg;
    private String item_num;
    private String valid_start_time;
    /**
     * 用户基本信息
     */
    private String u_name;// 用户名
    private String u_phone;// 用户手机号
    private String u_id;// 用户id
    private String u_img;//用户头像
    private String u_region;//地区
    private String starslevel;//星级评价
    private String p_id;//项目id
    private String p_type;
    /**
     * Null until set; the getter returns this same list, so callers see and share later changes to
     * it.
     */
    private ArrayList<T> systempush;
    public void setApplyuid(String applyuid) {
        this.applyuid = applyuid;
    }

    public String getApplyuid() {
        return applyuid;
    }

    public void setApply_num(String apply_num) {
        this.apply_num = apply_num;
    }

    public String getApply_num() {
        return apply_num;
    }

    public void setSystempush(ArrayList<T> systempush) {
        this.systempush = systempush;
    }

    public ArrayList<T> getSystempush() {
        return systempush;
    }

    public void setRefundstatus(String refundstatus) {
        // The parameter is lowercase refundstatus, so this unqualified name resolves to the
        // capitalized field, not the parameter.
        Refundstatus = refundstatus;
    }

    public String getRefundstatus() {
        return Refundstatus;
    }

    // 报考人(与我相关下)的信息
    private ArrayList<T> usermsg;

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public ArrayList<T> getUsermsg() {
        return usermsg;
    }

    public void setUsermsg(ArrayList<T> usermsg) {
        this.usermsg = usermsg;
    }

    public String getFabu_time() {
        return fabu_time;
    }

    public void setFabu_time(String fabu_time) {
        this.fabu_time = fabu_time;
    }

    public String getP_type() {
        return p_type;
    }

    public void setP_type(String p_type) {
        this.p_type = p_type;
    }


    public String getU_phone() {
        return u_phone;
    }

    public void setU_phone(String u_phone) {
        this.u_phone = u_phone;
    }


    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public String getStatus_msg() {
        return status_msg;
    }

    public void setStatus_msg(String status_msg) {
        this.status_msg = status_msg;
    }



    public String getItem_num() {
        return item_num;
    }

    public void setItem_num(String item_num) {
        this.item_num = item_num;
    }

    /**
     * Price is a String; arithmetic needs parsing first, since in Java "10" + 5 yields "105", not
     * 15.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getValid_start_time() {
        return valid_start_time;
    }

    public void setValid_start_time(String valid_start_time) {
        this.valid_start_time = valid_start_time;
    }

    /**
     * Primitive int, so it reads 0 when never set, whereas unset String fields other than
     * fabu_time read null.
     */
    public int getTishi() {
        return tishi;
    }

    public void setTishi(int tishi) {
        this.tishi = tishi;
    }

    public String getTishimsg() {
        return tishimsg;
    }

    public void setTishimsg(String tishimsg) {
        this.tishimsg = tishimsg;
    }

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }



    public String getU_img() {
        return u_img;
    }

    public void setU_img(String u_img) {
        this.u_img = u_img;
    }

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public String getU_region() {
        return u_region;
    }

    public void setU_region(String u_region) {
        this.u_region = u_region;
    }

    public String getStarslevel() {
        return starslevel;
    }

    public void setStarslevel(String starslevel) {
        this.starslevel = starslevel;
    }

}
