/*
 * Groups the response shapes used for alarm lookups: full alarm library entries, fault symptoms,
 * and single-value brand, device model, alarm type and alarm number records. Every nested class is
 * a non-static inner class, so constructing one directly takes an enclosing instance, as in
 * outer.new SetnumModel(). Only QureyAlarmModel implements Serializable.
 */
package com.telrevan.cncvalley.beans;

import java.io.Serializable;
import java.util.List;

public class AlarmModel {
    // 查询报警库内容
    public class QureyAlarmModel implements Serializable{
        /**
         * The a_brand, a_type, a_setnum and a_alarm fields here reappear one each in
         * AlarmBrandModel, AlarmTypeModel, SetnumModel and AlarmNumModel.ListBean, under the same
         * names.
         */
        private String a_explain;
        private String a_alarm;
        private String a_brand;
        private String a_type;
        private String a_setnum;
        private String a_msg;
        private String a_content;
        public String getA_explain() {
            return a_explain;
        }

        public void setA_explain(String a_explain) {
            this.a_explain = a_explain;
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

        public String getA_setnum() {
            return a_setnum;
        }

        public void setA_setnum(String a_setnum) {
            this.a_setnum = a_setnum;
        }

        public String getA_msg() {
            return a_msg;
        }

        public void setA_msg(String a_msg) {
            this.a_msg = a_msg;
        }

        public String getA_content() {
            return a_content;
        }

        public void setA_content(String a_content) {
            this.a_content = a_content;
        }

    }
    //故障现象
      public class Malfunction{
        /**
         * The id is a String like every other field here, so numeric ordering needs parsing first.
         */
        private String id;
        private String xianxiang;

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
    }


    //品牌model
    public class AlarmBrandModel{
        private String a_brand;

        public String getA_brand() {
            return a_brand;
        }

        public void setA_brand(String a_brand) {
            this.a_brand = a_brand;
        }
    }
    //设备型号
    public class SetnumModel{
        private String a_setnum;

        public String getA_setnum() {
            return a_setnum;
        }

        public void setA_setnum(String a_setnum) {
            this.a_setnum = a_setnum;
        }
    }
//报警类型
public class AlarmTypeModel{
    private String a_type;

    public String getA_type() {
        return a_type;
    }

    public void setA_type(String a_type) {
        this.a_type = a_type;
    }
}
//报警号
public class AlarmNumModel{
    /**
     * The count field is set on its own; nothing here ties it to list.size(), so the two can
     * disagree.
     */
    private int count;
    /**
     * Null until set; getList hands back this same reference, not a copy, so callers that modify
     * it change this model's list.
     */
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Nested two levels deep: a new ListBean needs an AlarmNumModel instance, which in turn needs
     * an AlarmModel instance.
     */
    public class ListBean {
        private String a_alarm;

        public String getA_alarm() {
            return a_alarm;
        }

        public void setA_alarm(String a_alarm) {
            this.a_alarm = a_alarm;
        }
    }
}
}
