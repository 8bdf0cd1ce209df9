/*
 * One message row: id, text and time added. The id has only a getter, while the text and the time
 * can also be set.
 */
package com.dormerex.shipcustom.entity;

/** 消息 */
public class MessegeEntity {
	private int id;
	private String msg;
	private String add_time;

	public int getId() {
		return id;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
}
