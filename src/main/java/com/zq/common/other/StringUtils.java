package com.zq.common.other;

public class StringUtils {

	/** True for null, empty or blank text. */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** The object's text as an int, or def when it is not a number. */
	public static int SafeInt(Object obj, int def) {
		try {
			return Integer.parseInt(String.valueOf(obj).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
