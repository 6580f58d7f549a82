/*
 * Holds one record as plain mutable fields, each written by its setter and read back unchanged by
 * its getter, with no validation or conversion. Every field starts null until its setter runs.
 * MalfunctionModel shares the id, xianxiang, fenxi and chuli names. This class also carries type,
 * title and four a_-prefixed strings, and it types chuli as Object.
 */
package com.telrevan.cncvalley.beans;

public class MalfunctionBean {
    private String id;
    private String type;
    private String title;
    private String a_setnum;
    private String a_alarm;
    private String a_brand;
    private String a_type;
    private String xianxiang;//现象
    private String fenxi;//分析
    /**
     * Declared Object, so a value of any type can be stored here; callers must check its runtime
     * type before treating it as text, or a wrong cast throws ClassCastException.
     */
    private Object chuli;//处理

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getA_setnum() {
        return a_setnum;
    }

    public void setA_setnum(String a_setnum) {
        this.a_setnum = a_setnum;
    }

    public String getA_alarm() {
        return a_alarm;
    }

    public void setA_alarm(String a_alarm) {
        this.a_alarm = a_alarm;
    }

    public String getA_brand() {
        return a_brand;
    }

    public void setA_brand(String a_brand) {
        this.a_brand = a_brand;
    }

    public String getA_type() {
        return a_type;
    }

    public void setA_type(String a_type) {
        this.a_type = a_type;
    }

    public String getXianxiang() {
        return xianxiang;
    }

    public void setXianxiang(String xianxiang) {
        this.xianxiang = xianxiang;
    }

    public String getFenxi() {
        return fenxi;
    }

    public void setFenxi(String fenxi) {
        this.fenxi = fenxi;
    }

    public Object getChuli() {
        return chuli;
    }

    public void setChuli(Object chuli) {
        this.chuli = chuli;
    }
}
