/*
 * One company taking part in a tender: its name and an int status, both read-only.
 */
package com.dormerex.shipcustom.entity;

/** 参与招标的公司 */
public class ZhaoBiaoCompanyEntity {
	private String company_name;
	private int status;

	public String getCompany_name() {
		return company_name;
	}

	public int getStatus() {
		return status;
	}
}
