/*
 * Holds one project's details as String fields plus one int, for data binding layouts to read. It
 * extends BaseObservable and marks most getters @Bindable, so the data binding compiler generates
 * a BR id for each annotated property. Every setter only assigns its field and raises no change
 * notification. The class also implements Serializable, so any field added here must itself be
 * serializable for Java serialization to write the object. Field declarations are spread between
 * the accessors rather than grouped at the top.
 */
package com.telrevan.cncvalley.beans;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import java.io.Serializable;

public class ProjectDetailModel extends BaseObservable implements Serializable {

    private String p_id;         //	项目id

    private String project;      //	加工工艺
    private String brand;        // 品牌
    private String equipment;   //	设备

    private String skill;       //技术
    private String start_time;  //	技术开始时间
    private String end_time;    //技术结束时间
    private String address;     //	技术地点
    /**
     * lng and lat are Strings. Double.parseDouble on them throws NumberFormatException for
     * non-numeric text and NullPointerException while they are unset.
     */
    private String lng;     //	经度
    private String lat;        //纬度

    private String standard_text;//	文本标准
    private String standard_img;//	图片标准
    /**
     * Kept as text, like p_rennum. Adding two of these as Strings concatenates them, so "10" + "5"
     * gives "105" rather than 15; parse before any arithmetic.
     */
    private String price;          //	酬劳金额
    /**
     * valid_start_time and valid_end_time are separate from start_time and end_time, so setting
     * one pair leaves the other null.
     */
    private String valid_start_time; 	 //发布开始时间
    private String valid_end_time; 	 //发布结束时间
    private String p_rennum;//	招募人数

    public int getU_type() {
        return u_type;
    }

    public void setU_type(int u_type) {
        this.u_type = u_type;
    }

    /**
     * The only int field, so it defaults to 0 rather than null. UserCenterModel and UserInfoModel
     * keep u_type as a String, so moving the value between them needs Integer.parseInt or
     * String.valueOf.
     */
    private int u_type;

    @Bindable
    public String getIs_apply() {
        return is_apply;
    }

    public void setIs_apply(String is_apply) {
        this.is_apply = is_apply;
    }

    /**
     * Text, not a boolean, so checks against it must compare strings with equals.
     */
    private String is_apply;//是否报名

    private String passicon;//	金牌用户图标
    @Bindable
    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    private String u_id;//	用户id

    private String welfare;//福利
    private String region;//地点
    private String u_img;//头像
    private String u_name;//名字
    private String times;

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    public String getWelfare() {
        return welfare;
    }

    @Bindable
    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    private String describes;//	项目描述
    @Bindable
    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    @Bindable
    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
    /**
     * One String even though the name is plural; this class does not split it into several images.
     */
    private String images;//项目描述的图片
    private String type_name; //	工艺名称
    @Bindable
    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
    @Bindable
    public String getP_rennum() {
        return p_rennum;
    }

    public void setP_rennum(String p_rennum) {
        this.p_rennum = p_rennum;
    }
    @Bindable
    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }
    @Bindable
    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }
    @Bindable
    public String getEquipment() {
        return equipment;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }
    @Bindable
    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }
    @Bindable
    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
    @Bindable
    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
    @Bindable
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
    @Bindable
    public String getStandard_text() {
        return standard_text;
    }

    public void setStandard_text(String standard_text) {
        this.standard_text = standard_text;
    }
    @Bindable
    public String getStandard_img() {
        return standard_img;
    }

    public void setStandard_img(String standard_img) {
        this.standard_img = standard_img;
    }
    @Bindable
    public String getValid_start_time() {
        return valid_start_time;
    }

    public void setValid_start_time(String valid_start_time) {
        this.valid_start_time = valid_start_time;
    }
    @Bindable
    public String getValid_end_time() {
        return valid_end_time;
    }

    public void setValid_end_time(String valid_end_time) {
        this.valid_end_time = valid_end_time;
    }
    @Bindable
    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
    @Bindable
    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }
    @Bindable
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
    @Bindable
    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    @Bindable
    public String getU_img() {
        return u_img;
    }

    public void setU_img(String u_img) {
        this.u_img = u_img;
    }
    @Bindable
    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }
    @Bindable
    public String getPassicon() {
        return passicon;
    }

    public void setPassicon(String passicon) {
        this.passicon = passicon;
    }

    @Bindable
    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getGuoqitimes() {
        return guoqitimes;
    }

    public void setGuoqitimes(String guoqitimes) {
        this.guoqitimes = guoqitimes;
    }

    private String guoqitimes;

    public String getStatus_msg() {
        return status_msg;
    }

    public void setStatus_msg(String status_msg) {
        this.status_msg = status_msg;
    }

    private String status_msg;

    /**
     * status is a String, so compare it with equals. Using == on two equal status texts can be
     * false when they are different String instances.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    private String status;
}
