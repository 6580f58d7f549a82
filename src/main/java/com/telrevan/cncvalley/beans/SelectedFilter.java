/*
 * Public name and value fields, read and written directly without accessors.
 */
package com.telrevan.cncvalley.beans;

public class SelectedFilter {

    public String  name;//筛选条件名字
    public String  value;//筛选条件的value
}
