/*
 * Serializable data holder for one bid on a shipping job. It pairs the vessel's details with the
 * bid's ports, times, install and uninstall vessels, and fees, all exposed through plain getters
 * and setters. None of the setters validate, convert or relate one field to another. No
 * serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing fields changes the serialized form.
 */
package com.dormerex.shipcustom.entity;

import java.io.Serializable;

/**
 * 竞标实体类
 */
public class JingBiaoEntity implements Serializable {

	/**
	 * Fields are grouped by meaning rather than accessor order; upper_port and under_port have
	 * their accessors placed after arrive_port below.
	 */
	private String ship_no;    //服务商船舶
	private String upper_port;   //卸货港口
	private String under_port;	           //装货港口	
	
	/**
	 * Primitive fields (ship_id, tonnage, price, stranded_price, the get_* ships and
	 * dispatch_rate) default to 0 when never set, so an unset price reads 0.0 and cannot be told
	 * apart from a real zero.
	 */
	private int ship_id;        //船舶id	
	private String ship_name;	//船名
	private double tonnage;	    //吨位
	private String ship_date ;  //货船时间
	/**
	 * Kept as one comma-separated string of ship ids (for example "127,128"); the class never
	 * splits it, so callers must parse it themselves.
	 */
	private String send_install_ship;  //出发安装船舶 格式:127,128 
	/**
	 * Same raw string form as send_install_ship, with no splitting done here.
	 */
	private String send_uninstall_ship; //出发拆卸船舶 
	private String start_port;	   //始发港
	private String arrive_port;    //卸货港
	/**
	 * Stored as text and never parsed or compared here, so its format is whatever the caller
	 * supplies.
	 */
	private String tender_end_time;	   //结束时间
	/**
	 * Unlike tonnage, weight stays a String, so arithmetic on it needs an explicit parse by the
	 * caller.
	 */
	private String weight;				//货物重量
	private double price;               //设备安装价格
	private double stranded_price;      //搁浅费用
	private String ship_time;           //停靠时间
	/**
	 * Single int id, unlike the comma-separated send_install_ship string, so only one ship fits
	 * here.
	 */
	private int get_install_ship;		//机构安装船
	private int get_uninstall_ship;     //机构拆卸船
	/**
	 * An int, so a fractional rate cannot be held; a value such as 2.5 must be rounded before it
	 * is stored.
	 */
	private int dispatch_rate;          //调度费率
	public int getShip_id() {
		return ship_id;
	}
	public void setShip_id(int ship_id) {
		this.ship_id = ship_id;
	}
	public String getShip_name() {
		return ship_name;
	}
	public void setShip_name(String ship_name) {
		this.ship_name = ship_name;
	}
	public String getShip_no() {
		return ship_no;
	}
	public void setShip_no(String ship_no) {
		this.ship_no = ship_no;
	}
	public double getTonnage() {
		return tonnage;
	}
	public void setTonnage(double tonnage) {
		this.tonnage = tonnage;
	}
	public String getShip_date() {
		return ship_date;
	}
	public void setShip_date(String ship_date) {
		this.ship_date = ship_date;
	}
	public String getSend_install_ship() {
		return send_install_ship;
	}
	public void setSend_install_ship(String send_install_ship) {
		this.send_install_ship = send_install_ship;
	}
	public String getSend_uninstall_ship() {
		return send_uninstall_ship;
	}
	public void setSend_uninstall_ship(String send_uninstall_ship) {
		this.send_uninstall_ship = send_uninstall_ship;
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
	public String getTender_end_time() {
		return tender_end_time;
	}
	public void setTender_end_time(String tender_end_time) {
		this.tender_end_time = tender_end_time;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public double getStranded_price() {
		return stranded_price;
	}
	public void setStranded_price(double stranded_price) {
		this.stranded_price = stranded_price;
	}
	public String getShip_time() {
		return ship_time;
	}
	public void setShip_time(String ship_time) {
		this.ship_time = ship_time;
	}
	public int getGet_install_ship() {
		return get_install_ship;
	}
	public void setGet_install_ship(int get_install_ship) {
		this.get_install_ship = get_install_ship;
	}
	public int getGet_uninstall_ship() {
		return get_uninstall_ship;
	}
	public void setGet_uninstall_ship(int get_uninstall_ship) {
		this.get_uninstall_ship = get_uninstall_ship;
	}
	public int getDispatch_rate() {
		return dispatch_rate;
	}
	public void setDispatch_rate(int dispatch_rate) {
		this.dispatch_rate = dispatch_rate;
	}
	
	
}
