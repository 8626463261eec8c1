package com.zq.common.pattern;

public class HtmlRegexpUtil {

	// Escaped HTML (&lt;p&gt;...) back to HTML; &amp; last so that "&amp;lt;" stays "&lt;"
	public static String geTrueHtml(String html) {
		return html.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;", "\"")
				.replaceAll("&#39;", "'").replaceAll("&nbsp;", " ").replaceAll("&amp;", "&");
	}
}
