/*
 * Holds an electrician's skill profile: user id, tool list, two brand lists, lists of repaired
 * appliances and drives, device types, and a status code in statr. Each list field is null until
 * set, and its getter returns the stored reference without copying.
 */
package com.telrevan.cncvalley.beans;

import java.util.List;

public class ElectricSkillModel {
    private String u_id;
    private List<String> equipment;// 配备工具（从数据字典取，当工程师是电工的时候返回本字段）
    private List<String> brand2;
    private List<String> skill5;// 修过哪些电器
    private List<String> skill6;// 接过哪些设备变频器
    private List<String> brand3;// 会PLC编程?？
    private List<String> skill7;// 设备类型（从数据字典取，多个用“,”隔开）
    /**
     * Held as a String code, so test it with equals, e.g. "3".equals(statr), never ==, which
     * compares references.
     */
    private String statr;// 0 创客或juben=已经注册/1 电工严重认证未通过;2
    // 电工陪案认证申请已提交;3电工陪案认证通过

    public List<String> getBrand3() {
        return brand3;
    }

    public void setBrand3(List<String> brand3) {
        this.brand3 = brand3;
    }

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

    public List<String> getBrand2() {
        return brand2;
    }

    public void setBrand2(List<String> brand2) {
        this.brand2 = brand2;
    }

    /**
     * The returned list is this model's own, so edits by the caller change the stored profile.
     */
    public List<String> getEquipment() {
        return equipment;
    }

    public void setEquipment(List<String> equipment) {
        this.equipment = equipment;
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
