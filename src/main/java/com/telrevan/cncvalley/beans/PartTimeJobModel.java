/*
 * Plain mutable holder of seven String fields, each null until set and returned unchanged by its
 * getter. Nothing here checks that pt_stime comes before pt_etime or that any string is well
 * formed.
 */
package com.telrevan.cncvalley.beans;

public class PartTimeJobModel {
    private  String part_region;    //	工作城市
    private  String part_time; 	    //工作时段
    private  String pt_stime; 	    //开始时间
    private  String pt_etime; 	    //结束时间
    /**
     * Coordinates are kept as text. Converting one with Double.parseDouble throws
     * NumberFormatException when the text is not a number, and NullPointerException while the
     * field is unset.
     */
    private  String pt_lng; 	    //经度
    private  String pt_lat; 	    //纬度
    /**
     * Also text, so parse it before comparing amounts: as strings, "100" sorts before "20".
     */
    private String pt_min_money;//最小报价

    public String getPt_min_money() {
        return pt_min_money;
    }

    public void setPt_min_money(String pt_min_money) {
        this.pt_min_money = pt_min_money;
    }

    public String getPart_time() {
        return part_time;
    }

    public void setPart_time(String part_time) {
        this.part_time = part_time;
    }

    public String getPart_region() {
        return part_region;
    }

    public void setPart_region(String part_region) {
        this.part_region = part_region;
    }

    public String getPt_stime() {
        return pt_stime;
    }

    public void setPt_stime(String pt_stime) {
        this.pt_stime = pt_stime;
    }

    public String getPt_etime() {
        return pt_etime;
    }

    public void setPt_etime(String pt_etime) {
        this.pt_etime = pt_etime;
    }

    public String getPt_lng() {
        return pt_lng;
    }

    public void setPt_lng(String pt_lng) {
        this.pt_lng = pt_lng;
    }

    public String getPt_lat() {
        return pt_lat;
    }

    public void setPt_lat(String pt_lat) {
        this.pt_lat = pt_lat;
    }
}
