/*
 * Base for answer types such as LoginEntity; it has getters only, so the shown code reads status
 * and msg but never sets them.
 */
package com.dormerex.shipcustom.entity;

import java.io.Serializable;

/** The status (1 success) and message every server answer carries. */
public class BaseEntity implements Serializable {
	private int status;
	private String msg;

	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}
}
