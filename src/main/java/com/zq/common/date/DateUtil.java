/*
 * Formats the current time in the default time zone as yyyy-MM-dd HH:mm:ss.
 */
package com.zq.common.date;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	public static String formatNowDateTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
