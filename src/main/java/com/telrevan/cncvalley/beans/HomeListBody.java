/*
 * List page body: a count, a totalPoint string and a projects list of type T, all Strings except
 * the list.
 */
package com.telrevan.cncvalley.beans;

import java.util.ArrayList;

public class HomeListBody<T> {
	private String count;

	private ArrayList<T> projects;

	private String totalPoint;

	public void setTotalPoint(String totalPoint) {
		this.totalPoint = totalPoint;
	}

	public String getTotalPoint() {

		return totalPoint;
	}

	public ArrayList<T> getProjectInfo() {

		return projects == null ? null : projects;
	}

	public void setProjectInfo(ArrayList<T> projectInfo) {
		this.projects = projectInfo;
	}

	public String getCount() {
		return count;
	}

	/**
	 * The parameter is named totalCount but it writes count, not totalPoint.
	 */
	public void setCount(String totalCount) {
		this.count = totalCount;
	}

}
