/*
 * Fragment that drives a web page through the ZQWebViewControl passed to setWebViewParams, which
 * must run before any other method. The WebView argument itself is not kept.
 */
package com.zq.common.webview;

import android.app.Fragment;
import android.webkit.WebView;

import com.zq.common.webview.core.ZQWebViewControl;

/** Cart and UserCenter depend on the login: they reload when shown again. */
public class BaseWebViewFragment extends Fragment {
	public enum ViewTypeEnum {
		Other, Cart, UserCenter
	}

	private ZQWebViewControl viewControl;
	private ViewTypeEnum viewType;
	private String userCenterUrl;

	public void setWebViewParams(WebView webView, ZQWebViewControl viewControl, ViewTypeEnum viewType, String userCenterUrl) {
		this.viewControl = viewControl;
		this.viewType = viewType;
		this.userCenterUrl = userCenterUrl;
	}

	public void refreshUrl(String url) {
		viewControl.loadUrl(url);
	}

	public void refreshWebView(String url) {
		viewControl.loadUrl(url);
	}

	public void refreshWebView() {
		// Reloads the page and asks for refreshSuccess once it has loaded.
		viewControl.refresh(true);
	}

	public void setNetworkView() {
		viewControl.reload();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Only becoming visible matters. UserCenter loads its fixed URL, Cart reloads the current
		// page without notifying, and Other does nothing.
		if (hidden || viewType == ViewTypeEnum.Other)
			return;
		if (viewType == ViewTypeEnum.UserCenter)
			viewControl.loadUrl(userCenterUrl);
		else
			viewControl.refresh(false);
	}
}
