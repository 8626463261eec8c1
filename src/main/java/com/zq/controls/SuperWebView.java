/*
 * WebView that enables JavaScript, extends its user agent and rewrites HTML before display.
 */
package com.zq.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class SuperWebView extends WebView {
	private String rootUrl = "";

	public SuperWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void InitSetting(SuperWebParam param) {
		rootUrl = param.getRootUrl();
		getSettings().setJavaScriptEnabled(true);
		// The suffix is appended to the default agent string as is, with no separator added.
		getSettings().setUserAgentString(getSettings().getUserAgentString() + param.getUserAgent());
	}

	// Site-relative sources get the root URL; images fit the screen width
	public String replaceTag(String html) {
		// With root R, src="/x.png" becomes src="R/x.png"; before InitSetting the root is empty
		// and sources stay unchanged.
		return html.replace("src=\"/", "src=\"" + rootUrl + "/").replace("<img", "<img style=\"max-width:100%\"");
	}
}
