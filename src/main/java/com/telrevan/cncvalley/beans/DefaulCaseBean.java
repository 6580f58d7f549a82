/*
 * Holds one case record tied to an alarm: number, brand, type, symptom, time and media references.
 * It also carries ids linking the case to the alarm library, a task and a maintenance-mode entry.
 * Listing fields (sort, isindex, status), points fields (point, canuse, usepoint) and like,
 * dislike and view counts complete the record. Every field except a_status is a String, so
 * counters and flags need parsing before arithmetic or numeric comparison.
 */
package com.telrevan.cncvalley.beans;

public class DefaulCaseBean {
    private String id;
    private String a_alarm;//报警号
    private String a_brand;//品牌
    private String a_type;
    private String a_content;//故障现象
    private String a_time;//发布时间
    /**
     * Declared Object, unlike every other field, so its runtime type is whatever the setter
     * received; check with instanceof before casting.
     */
    private Object a_status;//志愿恃职是否完成(待定)
    private String a_img;
    private String alarmid;//报警库的id
    private String a_userid;
    private String taskid;//所属任务id
    private String maintenanceid;//维修模式管理表的id
    private String a_video;//报警视频
    /**
     * Kept as a String, so sorting on it directly is lexical: "10" comes before "9" unless both
     * are parsed to numbers first.
     */
    private String sort;//排名多少
    private String isindex;//是否首页(是创客联盟首页吗)
    private String point;
    /**
     * Compare with "0".equals(status), not ==, since == on Strings compares references.
     */
    private String status;//是否在首页(0是默认案例)
    private String a_foucsimg;
    private String canuse;//是否可用(默认案例是在积分商城中显示)
    /**
     * Kept apart from point; nothing in this class relates the two values.
     */
    private String usepoint;//所需积分
    /**
     * A String count: adding one needs parsing first, since in Java "41" + 1 gives "411".
     */
    private String seecount;
    private String title;
    /**
     * Overall count, paired with downcount; myupcount and mydowncount hold the current engineer's
     * own counts.
     */
    private String upcount;
    //差评数
    private String downcount;
    //当前工成赞数
    private String myupcount;
    //当前工程差评数
    private String mydowncount;

    /**
     * Accessors are not in field order, but each reads or writes only its same-named field.
     */
    public void setA_foucsimg(String a_foucsimg) {
        this.a_foucsimg = a_foucsimg;
    }

    public void setA_video(String a_video) {
        this.a_video = a_video;
    }

    public String getA_foucsimg() {
        return a_foucsimg;
    }

    public String getA_video() {
        return a_video;
    }

    public void setCanuse(String canuse) {
        this.canuse = canuse;
    }

    public String getCanuse() {
        return canuse;
    }
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getA_content() {
        return a_content;
    }

    public void setA_content(String a_content) {
        this.a_content = a_content;
    }

    public String getA_time() {
        return a_time;
    }

    public void setA_time(String a_time) {
        this.a_time = a_time;
    }

    public String getA_img() {
        return a_img;
    }

    public void setA_img(String a_img) {
        this.a_img = a_img;
    }


    public String getA_userid() {
        return a_userid;
    }

    public void setA_userid(String a_userid) {
        this.a_userid = a_userid;
    }

    /**
     * Returns Object, so the Integer 1 and the String "1" are unequal here; compare only after
     * checking the type.
     */
    public Object getA_status() {
        return a_status;
    }

    public void setA_status(Object a_status) {
        this.a_status = a_status;
    }

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getIsindex() {
        return isindex;
    }

    public void setIsindex(String isindex) {
        this.isindex = isindex;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getMaintenanceid() {
        return maintenanceid;
    }

    public void setMaintenanceid(String maintenanceid) {
        this.maintenanceid = maintenanceid;
    }

    public String getAlarmid() {
        return alarmid;
    }

    public void setAlarmid(String alarmid) {
        this.alarmid = alarmid;
    }

    public String getUsepoint() {
        return usepoint;
    }

    public void setUsepoint(String usepoint) {
        this.usepoint = usepoint;
    }

    public String getSeecount() {
        return seecount;
    }

    public void setSeecount(String seecount) {
        this.seecount = seecount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpcount() {
        return upcount;
    }

    public void setUpcount(String upcount) {
        this.upcount = upcount;
    }

    public String getDowncount() {
        return downcount;
    }

    public void setDowncount(String downcount) {
        this.downcount = downcount;
    }

    public String getMyupcount() {
        return myupcount;
    }

    public void setMyupcount(String myupcount) {
        this.myupcount = myupcount;
    }

    public String getMydowncount() {
        return mydowncount;
    }

    public void setMydowncount(String mydowncount) {
        this.mydowncount = mydowncount;
    }
}
