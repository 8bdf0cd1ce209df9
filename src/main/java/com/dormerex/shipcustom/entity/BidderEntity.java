/*
 * Holds one bid record as plain fields with getters and setters. It covers a tender's name, ports,
 * dates and tonnage, the chosen ship, and the prices and rates offered. It is Serializable, so it
 * can travel between screens in an Intent extra or Bundle. A new instance starts with b_id 0 and
 * every String field null.
 */
package com.dormerex.shipcustom.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization runtime computes one from the class shape.
 * Adding, removing or retyping a field changes that value, and copies serialized before the change
 * then fail to read back.
 */
public class BidderEntity implements Serializable{

    /**
     * This is the only numeric field. Because 0 is both its default and a possible value, it
     * cannot show whether an id was ever set.
     */
    private int b_id;
    /**
     * creat_time, ship_date, tender_end_time and ship_time are plain text; nothing here parses or
     * checks them as dates.
     */
    private String creat_time;
    private String tender_name;
    /**
     * There are four separate port fields: start_port, arrive_port, under_port and upper_port.
     * Setting one never fills another.
     */
    private String start_port;
    private String arrive_port;
    /**
     * tonnage, weight, price, stranded_price and dispatch_rate are strings, so sums or comparisons
     * need parsing first. Compared as text, "9" sorts after "12".
     */
    private String tonnage;
    private String ship_date;
    private String under_port;
    private String upper_port;
    private String tender_end_time;
    /**
     * The send_* pair here and the get_* pair further down are four independent fields, each with
     * its own accessors.
     */
    private String send_install_ship;
    private String send_uninstall_ship;
    private String weight;
    private String ship_name;
    private String ship_no;
    private String price;
    private String stranded_price;
    private String ship_time;
    private String get_install_ship;
    private String get_uninstall_ship;
    private String dispatch_rate;

    public int getB_id() {
        return b_id;
    }

    public void setB_id(int b_id) {
        this.b_id = b_id;
    }

    public String getTender_name() {
        return tender_name;
    }

    public void setTender_name(String tender_name) {
        this.tender_name = tender_name;
    }

    public String getCreat_time() {
        return creat_time;
    }

    public void setCreat_time(String creat_time) {
        this.creat_time = creat_time;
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

    public String getShip_date() {
        return ship_date;
    }

    public void setShip_date(String ship_date) {
        this.ship_date = ship_date;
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

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStranded_price() {
        return stranded_price;
    }

    public void setStranded_price(String stranded_price) {
        this.stranded_price = stranded_price;
    }

    public String getShip_time() {
        return ship_time;
    }

    public void setShip_time(String ship_time) {
        this.ship_time = ship_time;
    }

    public String getGet_install_ship() {
        return get_install_ship;
    }

    public void setGet_install_ship(String get_install_ship) {
        this.get_install_ship = get_install_ship;
    }

    public String getGet_uninstall_ship() {
        return get_uninstall_ship;
    }

    public void setGet_uninstall_ship(String get_uninstall_ship) {
        this.get_uninstall_ship = get_uninstall_ship;
    }

    public String getDispatch_rate() {
        return dispatch_rate;
    }

    public void setDispatch_rate(String dispatch_rate) {
        this.dispatch_rate = dispatch_rate;
    }
}
