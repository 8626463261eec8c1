/*
 * Returns the first http or https link in the text, matched case-insensitively, or an empty string
 * when there is none.
 */
package com.zq.common.url;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZQUrlUtil {

	private static final Pattern LINK = Pattern.compile("(?i)https?://[-\\w.~:/?#\\[\\]@!$&'()*+,;=%]+");

	public static String getLink(String text) {
		Matcher m = LINK.matcher(text);
		return m.find() ? m.group() : "";
	}
}
