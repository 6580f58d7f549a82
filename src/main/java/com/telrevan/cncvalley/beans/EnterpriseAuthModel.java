/*
 * Holds the current user's profile and certification data: avatar, name, business mode, region,
 * introduction, legal person, ID document, license number and image, address, and case text and
 * images. All thirteen fields are Strings, each with a getter and setter. Implementing
 * Serializable lets an instance be placed in a Bundle or Intent extra as a whole.
 */
package com.telrevan.cncvalley.beans;

import java.io.Serializable;

/**
 * 查询当前用户信息
 */

public class EnterpriseAuthModel implements Serializable{
    /**
     * No serialVersionUID is declared, so Java derives one from the class structure; adding,
     * removing or retyping a field changes it and older serialized copies no longer read back.
     */
    private String id;
    private String u_img;//头像
    private String u_name;//昵称或名字
    private String u_works;//业务模式
    private String u_region;//所在地域
    private String u_info;//个人简介
    private String legal_person;//法人
    private String id_card;//证件
    private String license_num;//营业执照编号
    private String license_img;//营业执照图片
    private String address;//地址
    private String case_info;// 认证案例描述
    /**
     * A single String here, whereas CaseModel keeps case images as a List<String>, so moving data
     * between the two needs a conversion.
     */
    private String case_imgs;// 认证案例图片对象数组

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

    public String getLegal_person() {
        return legal_person;
    }

    public void setLegal_person(String legal_person) {
        this.legal_person = legal_person;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public String getLicense_num() {
        return license_num;
    }

    public void setLicense_num(String license_num) {
        this.license_num = license_num;
    }

    public String getLicense_img() {
        return license_img;
    }

    public void setLicense_img(String license_img) {
        this.license_img = license_img;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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
}
