/*
 * Blank checks for strings; for example, "  " counts as null, while " a " does not.
 */
package com.dormerex.shipcustom.uitls;

public class UtilString {

	/** True for null and for text that is empty or only white space. */
	public static boolean isNull(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotNull(String str) {
		return !isNull(str);
	}
}
