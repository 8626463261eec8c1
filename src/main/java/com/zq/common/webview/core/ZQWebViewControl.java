/*
 * Sets up a WebView and keeps its loading and error views in step with page loads. The constructor
 * enables JavaScript, picks the cache mode, adds the native bridge, sets the cookie site and loads
 * the first URL. errorUrl remembers the last failed page so a tap on the error view retries it.
 * refreshing marks a reload whose finish must reach IWebviewRefresh.
 */
package com.zq.common.webview.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zq.common.js.ZQAndroidJs;
import com.zq.common.js.interfaces.ZQAndroidJsSingleton;
import com.zq.common.webview.utils.ZQCookies;

public class ZQWebViewControl {
	private final WebViewControlParams params;
	private String errorUrl;
	private boolean refreshing;

	public ZQWebViewControl(final Context context, final WebViewControlParams params, final IWebviewRefresh refresh) {
		this.params = params;
		WebSettings settings = params.webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(params.loadWebViewCache ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
		params.webView.addJavascriptInterface(new ZQAndroidJs(context, params.webView), ZQAndroidJs.NAME);
		ZQCookies.setSiteUrl(params.index_Url);
		params.webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only URLs starting with authLogin_Url are stopped and handed to the native
				// login; with no prefix set, every URL loads in the page.
				if (TextUtils.isEmpty(params.authLogin_Url) || !url.startsWith(params.authLogin_Url))
					return false;
				ZQAndroidJsSingleton.getInstance().getAndroidJs().NativeGetLoginToken(context);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				params.layout_img_loading.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				params.layout_img_loading.setVisibility(View.GONE);
				// The flag is cleared before the callback, so one refresh reports only once even
				// if more pages finish later.
				if (refreshing) {
					refreshing = false;
					refresh.refreshSuccess();
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				errorUrl = failingUrl;
				params.layout_error.setVisibility(View.VISIBLE);
			}
		});
		params.webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				if (params.layout_tv_title != null && !TextUtils.isEmpty(title))
					params.layout_tv_title.setText(title);
			}
		});
		params.layout_error.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reload();
			}
		});
		// Loading last means every client and listener above is in place before the first page
		// starts.
		loadUrl(params.loadUrl);
	}

	public void loadUrl(String url) {
		errorUrl = null;
		params.layout_error.setVisibility(View.GONE);
		params.webView.loadUrl(url);
	}

	/** notify: refreshSuccess() once loaded. */
	public void refresh(boolean notify) {
		errorUrl = null;
		params.layout_error.setVisibility(View.GONE);
		refreshing = notify;
		params.webView.reload();
	}

	public void reload() {
		// Does nothing unless a load has failed since the last loadUrl or refresh.
		if (errorUrl != null)
			loadUrl(errorUrl);
	}
}
