/*
 * Holds one contract's details as package-private fields with getters and setters. It covers the
 * ship's measurements and capacity, two rate values and a matter text, and contact sets for the
 * shipper and carrier companies. It also holds voyage, cargo, port and payment details. Unlike the
 * other entities here, it is not Serializable, so it cannot be put into an Intent or Bundle as a
 * Serializable extra.
 */
package com.dormerex.shipcustom.entity;

public class ContractDetailEntity {

    /**
     * The fields have no access modifier, so any class in this package can read or write them
     * directly and bypass the setters. Numeric fields are doubles starting at 0.0, so an unset
     * value looks the same as a real zero.
     */
    double ship_capacity;
    double ship_capacity_num;
    double ship_long;
    double ship_wide;

    /**
     * stranded_rate and dispatch_rate are doubles here, while BidderEntity keeps dispatch_rate as
     * a String, so copying between the two needs parsing.
     */
    double stranded_rate;
    double dispatch_rate;
    String matter;

    /**
     * Two parallel contact sets follow, each with company, tel, fax and link fields: one for the
     * shipper and one for the carrier. Filling one set never fills the other.
     */
    String shipper_company;
    String carrier_company;
    String shipper_tel;
    String shipper_fax;
    String shipper_link;
    String carrier_tel;
    String carrier_fax;
    String carrier_link;

    /**
     * ship_cargo, ship_tonnage and ship_depth are doubles like ship_capacity, ship_long and
     * ship_wide. They are stored as given, and no range is checked, so negative values pass
     * through.
     */
    double ship_cargo;
    double ship_tonnage;
    double ship_depth;
    String ship_name;
    /**
     * voyage_number is a String, and voyage_num below is a separate double; the two are not
     * linked.
     */
    String voyage_number;
    String goods_name;
    /**
     * voyage_num and voyage_price are doubles here but strings in BillEntity, so arithmetic on
     * them carries binary rounding. For example, 3 * 0.1 gives 0.30000000000000004, so round or
     * format an amount before showing it.
     */
    double voyage_num;
    double voyage_price;
    /**
     * The destination field is end_port here, whereas BidderEntity and BillEntity use arrive_port.
     */
    String start_port;
    String end_port;
    /**
     * port_time, install_ship, uninstall_ship and pay_method are kept as raw text; nothing here
     * parses them.
     */
    String port_time;
    String install_ship;
    String uninstall_ship;
    String pay_method;

    public String getShipper_company() {
        return shipper_company;
    }

    public void setShipper_company(String shipper_company) {
        this.shipper_company = shipper_company;
    }

    public String getShipper_tel() {
        return shipper_tel;
    }

    public void setShipper_tel(String shipper_tel) {
        this.shipper_tel = shipper_tel;
    }

    public String getShipper_fax() {
        return shipper_fax;
    }

    public void setShipper_fax(String shipper_fax) {
        this.shipper_fax = shipper_fax;
    }

    public String getShipper_link() {
        return shipper_link;
    }

    public void setShipper_link(String shipper_link) {
        this.shipper_link = shipper_link;
    }

    public String getCarrier_company() {
        return carrier_company;
    }

    public void setCarrier_company(String carrier_company) {
        this.carrier_company = carrier_company;
    }

    public String getCarrier_tel() {
        return carrier_tel;
    }

    public void setCarrier_tel(String carrier_tel) {
        this.carrier_tel = carrier_tel;
    }

    public String getCarrier_fax() {
        return carrier_fax;
    }

    public void setCarrier_fax(String carrier_fax) {
        this.carrier_fax = carrier_fax;
    }

    public String getCarrier_link() {
        return carrier_link;
    }

    public void setCarrier_link(String carrier_link) {
        this.carrier_link = carrier_link;
    }

    public double getShip_capacity() {
        return ship_capacity;
    }

    public void setShip_capacity(double ship_capacity) {
        this.ship_capacity = ship_capacity;
    }

    public double getShip_capacity_num() {
        return ship_capacity_num;
    }

    public void setShip_capacity_num(double ship_capacity_num) {
        this.ship_capacity_num = ship_capacity_num;
    }

    public double getShip_long() {
        return ship_long;
    }

    public void setShip_long(double ship_long) {
        this.ship_long = ship_long;
    }

    public double getShip_wide() {
        return ship_wide;
    }

    public void setShip_wide(double ship_wide) {
        this.ship_wide = ship_wide;
    }

    public double getShip_tonnage() {
        return ship_tonnage;
    }

    public void setShip_tonnage(double ship_tonnage) {
        this.ship_tonnage = ship_tonnage;
    }

    public double getShip_depth() {
        return ship_depth;
    }

    public void setShip_depth(double ship_depth) {
        this.ship_depth = ship_depth;
    }

    public double getShip_cargo() {
        return ship_cargo;
    }

    public void setShip_cargo(double ship_cargo) {
        this.ship_cargo = ship_cargo;
    }

    public String getShip_name() {
        return ship_name;
    }

    public void setShip_name(String ship_name) {
        this.ship_name = ship_name;
    }

    public String getVoyage_number() {
        return voyage_number;
    }

    public void setVoyage_number(String voyage_number) {
        this.voyage_number = voyage_number;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public double getVoyage_num() {
        return voyage_num;
    }

    public void setVoyage_num(double voyage_num) {
        this.voyage_num = voyage_num;
    }

    public double getVoyage_price() {
        return voyage_price;
    }

    public void setVoyage_price(double voyage_price) {
        this.voyage_price = voyage_price;
    }

    public String getStart_port() {
        return start_port;
    }

    public void setStart_port(String start_port) {
        this.start_port = start_port;
    }

    public String getPort_time() {
        return port_time;
    }

    public void setPort_time(String port_time) {
        this.port_time = port_time;
    }

    public String getEnd_port() {
        return end_port;
    }

    public void setEnd_port(String end_port) {
        this.end_port = end_port;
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

    public double getStranded_rate() {
        return stranded_rate;
    }

    public void setStranded_rate(double stranded_rate) {
        this.stranded_rate = stranded_rate;
    }

    public double getDispatch_rate() {
        return dispatch_rate;
    }

    public void setDispatch_rate(double dispatch_rate) {
        this.dispatch_rate = dispatch_rate;
    }

    public String getPay_method() {
        return pay_method;
    }

    public void setPay_method(String pay_method) {
        this.pay_method = pay_method;
    }

    public String getMatter() {
        return matter;
    }

    public void setMatter(String matter) {
        this.matter = matter;
    }
}
