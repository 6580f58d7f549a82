/*
 * Wraps one generic ArrayList and a count String. setProjectInfo writes the list field and
 * getListInfo reads that same field, returning null when it is unset.
 */
package com.telrevan.cncvalley.beans;

import java.util.ArrayList;

public class UsuallyBodyList<T> {

    public ArrayList<T> getListInfo() {
        return list == null ? null : list;
    }

    public void setProjectInfo(ArrayList<T> projectInfo) {
        this.list = projectInfo;
    }

    private ArrayList<T> list;

    public String getCount() {
        return  count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    private String count;

}
