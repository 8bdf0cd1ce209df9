/*
 * Holds one picture URL, read through its getter; Serializable, so it fits in a Bundle.
 */
package com.dormerex.shipcustom.entity;

import java.io.Serializable;

/** 海报 */
public class ImageEntity implements Serializable {
	private String img_url;

	public String getImg_url() {
		return img_url;
	}
}
