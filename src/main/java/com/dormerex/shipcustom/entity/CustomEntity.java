/*
 * Read-only holder of one company's details: id, name, ship count, contact fields, and the picture
 * paths for its head picture and five certificate images. Because it is Serializable, it can be
 * passed whole between screens in an Intent extra. It has no setters, so none of the shown methods
 * change its values after it is built.
 */
package com.dormerex.shipcustom.entity;

import java.io.Serializable;

/** 公司信息 */
public class CustomEntity implements Serializable {
	private int company_id;
	private String company_name;
	private int ship_num;
	private String phone;
	private String fax;
	private String link;
	private String head_pic;
	private String transport_card;
	private String business_card;
	private String mechanism;
	private String tax_card;
	private String open_account_card;

	public int getCompany_id() {
		return company_id;
	}

	public String getCompany_name() {
		return company_name;
	}

	public int getShip_num() {
		return ship_num;
	}

	public String getPhone() {
		return phone;
	}

	public String getFax() {
		return fax;
	}

	public String getLink() {
		return link;
	}

	public String getHead_pic() {
		return head_pic;
	}

	public String getTransport_card() {
		return transport_card;
	}

	public String getBusiness_card() {
		return business_card;
	}

	public String getMechanism() {
		return mechanism;
	}

	public String getTax_card() {
		return tax_card;
	}

	public String getOpen_account_card() {
		return open_account_card;
	}
}
