/*
 * Wraps a list of filter specs of type T, stored by setProjectInfo and read back by getFilterSpec.
 */
package com.telrevan.cncvalley.beans;

import java.util.ArrayList;

public class FilterSpecList<T> {
	private ArrayList<T> filter_spec;

	public ArrayList<T> getFilterSpec() {

		return filter_spec == null ? null : filter_spec;
	}

	public void setProjectInfo(ArrayList<T> projectInfo) {
		this.filter_spec = projectInfo;
	}

}
