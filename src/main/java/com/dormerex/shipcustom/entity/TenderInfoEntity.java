/*
 * Serializable wrapper holding a single TenderEntity, null until set.
 */
package com.dormerex.shipcustom.entity;

import java.io.Serializable;

/**
 * 招投标详情实体类
 */
public class TenderInfoEntity implements Serializable {

	private TenderEntity tende_info;

	public TenderEntity getTende_info() {
		return tende_info;
	}

	public void setTende_info(TenderEntity tende_info) {
		this.tende_info = tende_info;
	}

}
