package com.zq.common.webview.core;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views, URLs and flags that ZQWebViewControl reads directly through package access; set them
 * before building the control. layout_error and layout_img_loading are used without null checks,
 * while layout_tv_title may stay null.
 */
public class WebViewControlParams {
	RelativeLayout layout_error;
	WebView webView;
	View layout_img_loading;
	TextView layout_tv_title;
	/**
	 * loadUrl opens first, index_Url names the cookie site, and URLs under authLogin_Url are
	 * handed to the native login.
	 */
	String loadUrl, index_Url, authLogin_Url;
	boolean loadWebViewCache;

	public void setLayout_error(RelativeLayout v) { layout_error = v; }

	public void setWebView(WebView v) { webView = v; }

	public void setLayout_img_loading(View v) { layout_img_loading = v; }

	public void setLayout_tv_title(TextView v) { layout_tv_title = v; }

	public void setLoadUrl(String v) { loadUrl = v; }

	public void setIndex_Url(String v) { index_Url = v; }

	public void setAuthLogin_Url(String v) { authLogin_Url = v; }

	public void setLoadWebViewCache(boolean v) { loadWebViewCache = v; }
}
