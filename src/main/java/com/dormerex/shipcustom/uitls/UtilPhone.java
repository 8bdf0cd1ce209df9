/*
 * Checks phone numbers with a regex that must match the whole string.
 */
package com.dormerex.shipcustom.uitls;

public class UtilPhone {

	/** A mainland mobile number: 11 digits, starting 13 to 19. */
	public static boolean isMobileNO(String mobiles) {
		// Example: 13911112222 matches; 12345678901 fails because its second digit is 2.
		return mobiles != null && mobiles.matches("1[3-9]\\d{9}");
	}
}
