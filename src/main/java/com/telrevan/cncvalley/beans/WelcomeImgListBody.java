/*
 * Wraps a single generic ArrayList. getdata returns the stored reference, or null when it is
 * unset.
 */
package com.telrevan.cncvalley.beans;

import java.util.ArrayList;

public class WelcomeImgListBody<T> {
    private ArrayList<T> data;
    public ArrayList<T> getdata() {
        return data == null ? null : data;
    }
    public void setdata(ArrayList<T> data) {
        this.data = data;
    }
}
