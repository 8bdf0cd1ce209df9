/*
 * Serializable record of one tender together with the publishing company's contact details. Every
 * field, including ids, status and yes/no flags, is a String, so checks on them must compare text
 * rather than numbers. TendeListEntity carries lists of these, and TenderInfoEntity wraps a single
 * one.
 */
package com.dormerex.shipcustom.entity;

import java.io.Serializable;

public class TenderEntity implements Serializable {

	/**
	 * The company_* fields describe the publisher, not the tender itself, and are set
	 * independently of uid.
	 */
	private String company_name;
	private String company_tel;
	private String company_fax;
	private String company_link;
	/**
	 * Both id and uid are strings, so "7" and "07" count as different values in any equality
	 * check.
	 */
	private String id;
	private String uid;
	private String tender_name;
	/**
	 * Install and uninstall ships are held as raw strings; nothing here splits or checks them.
	 */
	private String install_ship;
	private String uninstall_ship;
	private String start_port;
	private String arrive_port;
	/**
	 * Tonnage is text here while JingBiaoEntity holds it as a double, so moving a value between
	 * the two needs a parse.
	 */
	private String tonnage;
	/**
	 * Timestamps are stored unparsed, so ordering them as strings only matches time order if every
	 * value uses the same fixed-width format.
	 */
	private String create_time;
	private String tender_end_time;
	private String upper_port;
	private String under_port;
	private String remarks;
	private String ship_date;
	/**
	 * status, is_display and is_shelves are flag-like strings; a null, an empty string and "0" are
	 * all distinct values to code that compares them.
	 */
	private String status;
	private String is_display;
	private String is_shelves;

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	/**
	 * Accessors are not in field order; setCompany_tel sits below getUid.
	 */
	public String getCompany_tel() {
		return company_tel;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setCompany_tel(String company_tel) {
		this.company_tel = company_tel;
	}

	public String getCompany_fax() {
		return company_fax;
	}

	public void setCompany_fax(String company_fax) {
		this.company_fax = company_fax;
	}

	public String getCompany_link() {
		return company_link;
	}

	public void setCompany_link(String company_link) {
		this.company_link = company_link;
	}

	public String getTender_name() {
		return tender_name;
	}

	public void setTender_name(String tender_name) {
		this.tender_name = tender_name;
	}

	public String getInstall_ship() {
		return install_ship;
	}

	public void setInstall_ship(String install_ship) {
		this.install_ship = install_ship;
	}

	public String getUninstall_ship() {
		return uninstall_ship;
	}

	public void setUninstall_ship(String uninstall_ship) {
		this.uninstall_ship = uninstall_ship;
	}

	public String getStart_port() {
		return start_port;
	}

	public void setStart_port(String start_port) {
		this.start_port = start_port;
	}

	public String getArrive_port() {
		return arrive_port;
	}

	public void setArrive_port(String arrive_port) {
		this.arrive_port = arrive_port;
	}

	public String getTonnage() {
		return tonnage;
	}

	public void setTonnage(String tonnage) {
		this.tonnage = tonnage;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getTender_end_time() {
		return tender_end_time;
	}

	public void setTender_end_time(String tender_end_time) {
		this.tender_end_time = tender_end_time;
	}

	public String getUpper_port() {
		return upper_port;
	}

	public void setUpper_port(String upper_port) {
		this.upper_port = upper_port;
	}

	public String getUnder_port() {
		return under_port;
	}

	public void setUnder_port(String under_port) {
		this.under_port = under_port;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getShip_date() {
		return ship_date;
	}

	public void setShip_date(String ship_date) {
		this.ship_date = ship_date;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIs_display() {
		return is_display;
	}

	public void setIs_display(String is_display) {
		this.is_display = is_display;
	}

	public String getIs_shelves() {
		return is_shelves;
	}

	public void setIs_shelves(String is_shelves) {
		this.is_shelves = is_shelves;
	}

}
