/*
 * Holds a machine programmer's skill profile: user id, programmable machine brands, tools, skill
 * lists including programming type and level, device types, and a status code in statr. Every list
 * is null until set and is returned by reference. skill1 and skill2 carry no note, and their
 * contents are not fixed by this class.
 */
package com.telrevan.cncvalley.beans;

import java.util.List;

public class MachineSkillModel {

    private String u_id;
    private List<String> brand1;// 会编程的机床品牌
    private List<String> equipment;// 配备工具（从数据字典取，当工程师是机床编程员的时候返回本字段）
    private List<String> skill1;
    private List<String> skill2;
    private List<String> skill3;// 编程类型(如果从数据字典取，多个用“,”隔开)
    private List<String> skill4;// 水平（从数据字典取，多个用“,”隔开）
    private List<String> skill7;// 设备类型（ 从数据字典取，多个用“,”隔开）
    /**
     * Held as a String code; compare with equals, e.g. "2".equals(statr), because == on Strings
     * compares references.
     */
    private String statr;// 0 创客或juben=已经注册/1 电工严重认证未通过;2
    // 电工陪案认证申请已提交;3电工陪案认证通过

    public String getStatr() {
        return statr;
    }

    public void setStatr(String statr) {
        this.statr = statr;
    }

    public String getU_id() {
        return u_id;
    }

    public void setU_id(String u_id) {
        this.u_id = u_id;
    }

    public List<String> getBrand1() {
        return brand1;
    }

    public void setBrand1(List<String> brand1) {
        this.brand1 = brand1;
    }

    public List<String> getEquipment() {
        return equipment;
    }

    public void setEquipment(List<String> equipment) {
        this.equipment = equipment;
    }

    /**
     * Returns the stored list itself, so caller edits change this model.
     */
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

    public List<String> getSkill7() {
        return skill7;
    }

    public void setSkill7(List<String> skill7) {
        this.skill7 = skill7;
    }

}
