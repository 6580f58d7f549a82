/*
 * Holds a user profile as nine Strings and eleven List<String> fields, each null until set.
 * Setters keep the list reference they receive and getters return that same reference, so changes
 * made through a returned list also change this object. It implements Serializable. Writing it
 * with Java serialization succeeds only if each stored list's runtime class is serializable, as
 * ArrayList is; otherwise NotSerializableException is thrown.
 */
package com.telrevan.cncvalley.beans;

import java.io.Serializable;
import java.util.List;

public class UserCenterModel implements Serializable {

    public String getU_type() {
        return u_type;
    }

    public void setU_type(String u_type) {
        this.u_type = u_type;
    }

    private String u_region;
    private String type_name;
    private String u_name;
    private String u_img;
    private String u_works;
    private String u_info;
    private String volume;
    /**
     * starslevel and volume are text, so parse them before comparing: as strings, "9" sorts after
     * "10".
     */
    private String starslevel;
    /**
     * A String here, whereas ProjectDetailModel keeps u_type as an int.
     */
    private String u_type;//用户类型
    private List<String> type_info;
    /**
     * skill1 through skill7 are seven separate lists. An unset one is null rather than empty, so
     * check for null before iterating.
     */
    private List<String> skill1;
    private List<String> skill2;
    private List<String> skill3;
    private List<String> skill4;
    private List<String> skill5;
    private List<String> skill6;
    private List<String> skill7;
    /**
     * brand1 and brand2 are independent lists; neither is derived from or kept in step with the
     * other.
     */
    private List<String> brand1;
    private List<String> brand2;
    private List<String> equipment;

    public String getU_region() {
        return u_region;
    }

    public void setU_region(String u_region) {
        this.u_region = u_region;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public String getU_img() {
        return u_img;
    }

    public void setU_img(String u_img) {
        this.u_img = u_img;
    }

    public String getU_works() {
        return u_works;
    }

    public void setU_works(String u_works) {
        this.u_works = u_works;
    }

    public String getU_info() {
        return u_info;
    }

    public void setU_info(String u_info) {
        this.u_info = u_info;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getStarslevel() {
        return starslevel;
    }

    public void setStarslevel(String starslevel) {
        this.starslevel = starslevel;
    }

    public List<String> getType_info() {
        return type_info;
    }

    public void setType_info(List<String> type_info) {
        this.type_info = type_info;
    }

    public List<String> getBrand1() {
        return brand1;
    }

    public void setBrand1(List<String> brand1) {
        this.brand1 = brand1;
    }

    public List<String> getBrand2() {
        return brand2;
    }

    public void setBrand2(List<String> brand2) {
        this.brand2 = brand2;
    }

    public List<String> getEquipment() {
        return equipment;
    }

    public void setEquipment(List<String> equipment) {
        this.equipment = equipment;
    }

    public List<String> getSkill1() {
        return skill1;
    }

    public void setSkill1(List<String> skill1) {
        this.skill1 = skill1;
    }

    public List<String> getSkill2() {
        return skill2;
    }

    public void setSkill2(List<String> skill2) {
        this.skill2 = skill2;
    }

    public List<String> getSkill3() {
        return skill3;
    }

    public void setSkill3(List<String> skill3) {
        this.skill3 = skill3;
    }

    public List<String> getSkill4() {
        return skill4;
    }

    public void setSkill4(List<String> skill4) {
        this.skill4 = skill4;
    }

    public List<String> getSkill5() {
        return skill5;
    }

    public void setSkill5(List<String> skill5) {
        this.skill5 = skill5;
    }

    public List<String> getSkill6() {
        return skill6;
    }

    public void setSkill6(List<String> skill6) {
        this.skill6 = skill6;
    }

    public List<String> getSkill7() {
        return skill7;
    }

    public void setSkill7(List<String> skill7) {
        this.skill7 = skill7;
    }
}
