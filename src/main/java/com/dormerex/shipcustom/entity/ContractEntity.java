/*
 * Plain holder for one contract list row: id, creation time, message text and shipper company, all
 * kept as strings with matching getters and setters and no checks. Unlike the company and answer
 * types it is not Serializable, so it cannot be put into an Intent as a Serializable extra.
 */
package com.dormerex.shipcustom.entity;

/** 合同列表项 */
public class ContractEntity {
	private String contract_id;
	private String create_time;
	private String message;
	private String shipper_company;

	public String getContract_id() {
		return contract_id;
	}

	public void setContract_id(String contract_id) {
		this.contract_id = contract_id;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getShipper_company() {
		return shipper_company;
	}

	public void setShipper_company(String shipper_company) {
		this.shipper_company = shipper_company;
	}
}
