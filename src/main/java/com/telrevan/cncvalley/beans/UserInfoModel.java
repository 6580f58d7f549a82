/*
 * Holds one user's account data, mostly as Strings, with setters that store each value and getters
 * that return it unchanged. Two fields start at "0" and setpaypass is an int, so those three read
 * as zero-like values before any setter runs. Every other field reads null until set. Field
 * declarations are interleaved with the accessors.
 */
package com.telrevan.cncvalley.beans;

public class UserInfoModel {

    private String id;
    private String u_img;
    private String u_name;
    private String u_type;

    public void setU_phone(String u_phone) {
        this.u_phone = u_phone;
    }

    public String getU_phone() {
        return u_phone;
    }

    /**
     * Declared after its accessors; like most fields here it stays null until setU_phone runs.
     */
    private String u_phone;
    private String part_time;
    private String starslevel;
    private String z_time;
    private String u_works;
    private String u_region;
    private String u_info;
    private String passicon;
    private String case_info;
    /**
     * A single String even though the name is plural; this class does not split it into separate
     * images.
     */
    private String case_imgs;
    private String volume;
    /**
     * Initialized to "0", so a fresh object reports "0" rather than null. A later
     * setUnread_msg_num(null) still replaces it with null.
     */
    private String unread_msg_num = "0";
    /**
     * Same default as unread_msg_num: getPlan returns "0" until setPlan is called.
     */
    private String plan = "0";
    /**
     * balance and coupon are text. Parse them before any arithmetic, for example new
     * BigDecimal("12.50"), which keeps the exact two decimal places.
     */
    private String balance;
    private String coupon;
    /**
     * An int, so it is 0 until set and never null. It is the only field in this class that is not
     * a String.
     */
    private int setpaypass;

    public void setSetpaypass(int setpaypass) {
        this.setpaypass = setpaypass;
    }

    public int getSetpaypass() {
        return setpaypass;

    }

    private String point;

    public void setPoint(String point) {
        this.point = point;
    }

    public String getPoint() {
        return point;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public String getSkills() {
        return skills;
    }

    public void setSkills(String skills) {
        this.skills = skills;
    }

    private String skills;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getU_type() {
        return u_type;
    }

    public void setU_type(String u_type) {
        this.u_type = u_type;
    }

    public String getPart_time() {
        return part_time;
    }

    public void setPart_time(String part_time) {
        this.part_time = part_time;
    }

    public String getStarslevel() {
        return starslevel;
    }

    public void setStarslevel(String starslevel) {
        this.starslevel = starslevel;
    }

    public String getZ_time() {
        return z_time;
    }

    public void setZ_time(String z_time) {
        this.z_time = z_time;
    }

    public String getU_works() {
        return u_works;
    }

    public void setU_works(String u_works) {
        this.u_works = u_works;
    }

    public String getU_region() {
        return u_region;
    }

    public void setU_region(String u_region) {
        this.u_region = u_region;
    }

    public String getU_info() {
        return u_info;
    }

    public void setU_info(String u_info) {
        this.u_info = u_info;
    }

    public String getPassicon() {
        return passicon;
    }

    public void setPassicon(String passicon) {
        this.passicon = passicon;
    }

    public String getCase_info() {
        return case_info;
    }

    public void setCase_info(String case_info) {
        this.case_info = case_info;
    }

    public String getCase_imgs() {
        return case_imgs;
    }

    public void setCase_imgs(String case_imgs) {
        this.case_imgs = case_imgs;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getUnread_msg_num() {
        return unread_msg_num;
    }

    public void setUnread_msg_num(String unread_msg_num) {
        this.unread_msg_num = unread_msg_num;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }
}
