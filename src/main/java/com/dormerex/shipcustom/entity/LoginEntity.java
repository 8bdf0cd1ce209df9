/*
 * Login answer that adds company id, phone and password to the status and message of BaseEntity.
 * The tests read it back from UtilShare and expect company id 0 after a failed login or a logout.
 */
package com.dormerex.shipcustom.entity;

public class LoginEntity extends BaseEntity {
	private int company_id;
	private String phone;
	private String password;

	public int getCompany_id() {
		return company_id;
	}

	public void setCompany_id(int company_id) {
		this.company_id = company_id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
