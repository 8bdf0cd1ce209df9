/*
 * Pairs a company's CustomEntity details with its ship count. Serializing it with a non-null
 * company_info requires CustomEntity to be Serializable as well.
 */
package com.dormerex.shipcustom.entity;

import java.io.Serializable;

public class CustomInfoEntity implements Serializable{
    private CustomEntity company_info;
    /**
     * shipCount is not derived from company_info and stays 0 until set.
     */
    private int shipCount;

    public CustomEntity getCompany_info() {
        return company_info;
    }

    public void setCompany_info(CustomEntity company_info) {
        this.company_info = company_info;
    }

    public int getShipCount() {
        return shipCount;
    }

    public void setShipCount(int shipCount) {
        this.shipCount = shipCount;
    }
}
