/*
 * One filter group: a form name, a display name and a values list whose element type is T.
 */
package com.telrevan.cncvalley.beans;

import java.util.ArrayList;

public class FilterListBean<T> {

	private String formname;
	private String name;
	private ArrayList<T> values;

	public void setFormname(String formname){
		this.formname = formname;
	}
	public void setValues(ArrayList<T> values){
		this.values = values;
	}
	public String getFormname() {

		return formname;
	}

	public ArrayList<T> getValues() {

		// Returns values in both branches, null included.
		return values == null ? null : values;
	}

	/**
	 * Writes the same values field as setValues, so whichever is called last wins.
	 */
	public void setProjectInfo(ArrayList<T> projectInfo) {
		this.values = projectInfo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
