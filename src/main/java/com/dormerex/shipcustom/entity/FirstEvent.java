/*
 * Carries one message string, which no getter exposes.
 */
package com.dormerex.shipcustom.entity;

/** EventBus event: the company info changed. */
public class FirstEvent {
	private String msg;

	public FirstEvent(String msg) {
		this.msg = msg;
	}
}
