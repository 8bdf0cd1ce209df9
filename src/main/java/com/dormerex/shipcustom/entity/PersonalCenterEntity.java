/*
 * Read-only holder of the personal-centre header values; star is an int and stays 0 until
 * something fills it.
 */
package com.dormerex.shipcustom.entity;

/** 个人中心：公司名、头像、星级 */
public class PersonalCenterEntity {
	private String company_name;
	private String head_pic;
	private int star;

	public String getCompany_name() {
		return company_name;
	}

	public String getHead_pic() {
		return head_pic;
	}

	public int getStar() {
		return star;
	}
}
