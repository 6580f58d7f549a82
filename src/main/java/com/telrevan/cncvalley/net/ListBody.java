package com.telrevan.cncvalley.net;

import java.util.ArrayList;

/**
 * A generic list payload from the server that holds a total count as a string and a list of items.
 * Each getter returns its stored value unchanged, which may be null.
 */
public class ListBody<T> {

    private String count;
    private ArrayList<T> projectInfo;

    public ArrayList<T> getProjectInfo() {
        return projectInfo == null ? null : projectInfo;
    }

    public void setProjectInfo(ArrayList<T> projectInfo) {
        this.projectInfo = projectInfo;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String totalCount) {
        this.count = totalCount;
    }
}
