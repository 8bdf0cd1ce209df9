/*
 * Serializable record of one vessel: its id, name, number, capacity, dimensions, tonnage, depth
 * and cargo. Every measurement is held as a String with no parsing, so units and number formats
 * are whatever the source supplied. Only ship_id is an int and defaults to 0 when unset.
 */
package com.dormerex.shipcustom.entity;

import java.io.Serializable;

public class ShipEntity implements Serializable {
	private int ship_id;
	private String ship_name;
	private String ship_no;
	/**
	 * ship_capacity and ship_capacity_num are independent strings, and no code here keeps them
	 * consistent with each other.
	 */
	private String ship_capacity;
	/**
	 * Length, width, tonnage and depth are text, so numeric comparison or sorting needs a parse;
	 * sorting as strings would put "9" after "10".
	 */
	private String ship_long;
	private String ship_wide;
	private String ship_tonnage;
	private String ship_depth;
	private String ship_cargo;
	private String ship_capacity_num;
	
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
	public String getShip_capacity() {
		return ship_capacity;
	}
	public void setShip_capacity(String ship_capacity) {
		this.ship_capacity = ship_capacity;
	}
	public String getShip_long() {
		return ship_long;
	}
	public void setShip_long(String ship_long) {
		this.ship_long = ship_long;
	}
	public String getShip_wide() {
		return ship_wide;
	}
	public void setShip_wide(String ship_wide) {
		this.ship_wide = ship_wide;
	}
	public String getShip_tonnage() {
		return ship_tonnage;
	}
	public void setShip_tonnage(String ship_tonnage) {
		this.ship_tonnage = ship_tonnage;
	}
	public String getShip_depth() {
		return ship_depth;
	}
	public void setShip_depth(String ship_depth) {
		this.ship_depth = ship_depth;
	}
	public String getShip_cargo() {
		return ship_cargo;
	}
	public void setShip_cargo(String ship_cargo) {
		this.ship_cargo = ship_cargo;
	}
	public String getShip_capacity_num() {
		return ship_capacity_num;
	}
	public void setShip_capacity_num(String ship_capacity_num) {
		this.ship_capacity_num = ship_capacity_num;
	}
	
	

}
