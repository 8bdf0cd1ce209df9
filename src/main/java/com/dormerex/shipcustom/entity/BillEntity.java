/*
 * Holds one bill as fields matching the keys listed in the block comment below, plus four port
 * fields not listed there, each with a getter and setter. It is Serializable, so a bill can pass
 * between screens in an Intent or Bundle. cost_id and status are ints starting at 0, and every
 * other field is a String starting at null.
 */
package com.dormerex.shipcustom.entity;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, the runtime derives one from the fields, so changing them
 * breaks reading bills serialized earlier.
 */
public class BillEntity implements Serializable {
    /**
     * "cost_id": "",                    账单id
     * "company_id": "",                 用户id
     * "company_name": "",               用户名称
     * "ship_name": "",                  船名
     * "voyage_no": "",                 航次
     * "voyage_price": "",               航次服务费单价
     * "voyage_num": "",                 服务费航次数
     * "stranded_price": "",             滞期费单价
     * "total_price": "",                总金额
     * "statements": "",                 报表路径
     * "cost_remarks": "",               生成账单备注
     * "status": "",                     状态
     */

    private int cost_id;
    /**
     * company_id is a String here, while UtilShare stores the login's company id as an int, so
     * comparing the two needs a conversion.
     */
    private String company_id;
    private String company_name;
    private String ship_name;
    private String voyage_no;
    /**
     * The price and count fields are strings. total_price is stored as given and never computed
     * here from voyage_price, voyage_num or stranded_price, so it can differ from them.
     */
    private String voyage_price;
    private String voyage_num;
    private String stranded_price;
    private String total_price;
    /**
     * statements holds the report path text named in the list above; nothing here opens or checks
     * it.
     */
    private String statements;
    private String cost_remarks;
    /**
     * status is an int, so a bill whose status was never set reads as 0. This class defines no
     * meaning for the values.
     */
    private int status;

    /**
     * These port fields have no entries in the key list above, and they stay null unless set.
     */
    private String upper_port;
    private String under_port;
    private String start_port;
    private String arrive_port;

    public int getCost_id() {
        return cost_id;
    }

    public void setCost_id(int cost_id) {
        this.cost_id = cost_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getShip_name() {
        return ship_name;
    }

    public void setShip_name(String ship_name) {
        this.ship_name = ship_name;
    }

    public String getVoyage_no() {
        return voyage_no;
    }

    public void setVoyage_no(String voyage_no) {
        this.voyage_no = voyage_no;
    }

    public String getVoyage_price() {
        return voyage_price;
    }

    public void setVoyage_price(String voyage_price) {
        this.voyage_price = voyage_price;
    }

    public String getVoyage_num() {
        return voyage_num;
    }

    public void setVoyage_num(String voyage_num) {
        this.voyage_num = voyage_num;
    }

    public String getStranded_price() {
        return stranded_price;
    }

    public void setStranded_price(String stranded_price) {
        this.stranded_price = stranded_price;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getStatements() {
        return statements;
    }

    public void setStatements(String statements) {
        this.statements = statements;
    }

    public String getCost_remarks() {
        return cost_remarks;
    }

    public void setCost_remarks(String cost_remarks) {
        this.cost_remarks = cost_remarks;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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
}
