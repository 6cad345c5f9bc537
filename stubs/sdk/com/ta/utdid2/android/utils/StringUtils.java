/*
 * Stand-in for com.ta.utdid2.android.utils.StringUtils, the string helper of the utdid library that ships
 * inside the Alipay SDK jar (not served by any Maven registry). Only isEmpty, the member the app calls.
 */
package com.ta.utdid2.android.utils;

public class StringUtils {

	/** true when the string is null or has no characters. */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
