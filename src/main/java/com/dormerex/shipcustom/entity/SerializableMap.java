/*
 * Wraps a string map in a Serializable object so it can go into a Bundle; the map is stored by
 * reference.
 */
package com.dormerex.shipcustom.entity;

import java.io.Serializable;
import java.util.Map;

/** A map that can travel in a Bundle. */
public class SerializableMap implements Serializable {
	private Map<String, String> map;

	public Map<String, String> getMap() {
		return map;
	}

	public void setMap(Map<String, String> map) {
		this.map = map;
	}
}
