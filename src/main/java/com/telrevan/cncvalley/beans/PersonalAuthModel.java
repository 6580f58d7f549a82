/*
 * Carries twelve String fields, each null until set. The setters store the exact reference they
 * are given and the getters return it. It implements Serializable, and because every field is a
 * String, Java serialization can write the whole object without extra handling. No field is
 * checked, trimmed or formatted here, so id_card, real_name and the image strings reach callers
 * exactly as they were set.
 */
package com.telrevan.cncvalley.beans;

import java.io.Serializable;

public class PersonalAuthModel implements Serializable {
    private String u_img;
    private String u_name;
    private String u_works;
    private String u_region;
    private String u_info;
    private String real_name;
    private String id_card;
    private String case_info;
    /**
     * A single String even though the name is plural; this class does not split it into separate
     * entries.
     */
    private String case_imgs;
    /**
     * id_card_img and take_id_card_img are independent fields, so setting one never fills in the
     * other.
     */
    private String id_card_img;
    private String take_id_card_img;
    /**
     * Declared after the other fields but read by the first accessor pair; like the rest it is
     * null until setId runs.
     */
    private String id;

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

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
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

    public String getId_card_img() {
        return id_card_img;
    }

    public void setId_card_img(String id_card_img) {
        this.id_card_img = id_card_img;
    }

    public String getTake_id_card_img() {
        return take_id_card_img;
    }

    public void setTake_id_card_img(String take_id_card_img) {
        this.take_id_card_img = take_id_card_img;
    }
}
