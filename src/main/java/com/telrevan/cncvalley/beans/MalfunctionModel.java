/*
 * Plain mutable holder for the id, xianxiang, fenxi, chuli and filter strings, each null until its
 * setter runs. Here chuli is a String, so a value taken from MalfunctionBean's Object-typed chuli
 * must be cast or converted before it is copied across.
 */
package com.telrevan.cncvalley.beans;

public class MalfunctionModel {
    private String id;
    private String xianxiang;//现象
    private String fenxi;//分析
    private String chuli;//处理
    private String filter;

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public String getFilter() {
        return filter;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getChuli() {
        return chuli;
    }

    public void setChuli(String chuli) {
        this.chuli = chuli;
    }
}
