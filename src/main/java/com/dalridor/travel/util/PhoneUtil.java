package com.dalridor.travel.util;

public class PhoneUtil {

	/** An 11-digit mainland mobile number: 1, then 3 to 9, then nine digits. */
	public static boolean isValidPhoneNumber(String phone) {
		// matches needs the whole string to fit, so a leading +86 or any spaces fail.
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}
}
