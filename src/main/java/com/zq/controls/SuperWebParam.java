/*
 * Root URL for rewriting relative sources and a suffix for the WebView's user agent, both read by
 * SuperWebView.InitSetting.
 */
package com.zq.controls;

public class SuperWebParam {
	private String rootUrl, userAgent;

	public String getRootUrl() { return rootUrl; }
	public void setRootUrl(String rootUrl) { this.rootUrl = rootUrl; }
	public String getUserAgent() { return userAgent; }
	public void setUserAgent(String userAgent) { this.userAgent = userAgent; }
}
