/*
 * One selectable filter value: its spec value id, display name and a brandsetting string, each a
 * plain String with getter and setter.
 */
package com.telrevan.cncvalley.beans;

public class FilterValues {
	private String spec_value_id;
	private String sp_value_name;
	private String brandsetting;
	  
	public String getBrandsetting() {
		return brandsetting;
	}

	public void setBrandsetting(String brandsetting) {
		this.brandsetting = brandsetting;
	}

	public String getSpec_value_id() {
		return spec_value_id;
	}

	public void setSpec_value_id(String spec_value_id) {
		this.spec_value_id = spec_value_id;
	}

	public String getSp_value_name() {
		return sp_value_name;
	}

	public void setSp_value_name(String sp_value_name) {
		this.sp_value_name = sp_value_name;
	}
}
