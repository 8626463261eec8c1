/*
 * Opens a web-page activity of the given class with a CustomerBarResult as the "obj" extra. The
 * overloads build that result from a URL and title, or set it up for search.
 */
package com.zq.common.webview.utils;

import android.content.Context;
import android.content.Intent;

import com.zq.common.createview.CustomerBarResult;
import com.zq.common.createview.ZQViewBarCreate;

public class ZQWebViewUtils {
	public static void startWebViewActivity(Context context, Class<?> cls, CustomerBarResult result) {
		context.startActivity(new Intent(context, cls).putExtra("obj", result));
	}

	public static void startWebViewActivity(Context context, Class<?> cls, String url, String title, boolean pullRefresh, boolean back) {
		startWebViewActivity(context, cls, url, title, null, pullRefresh, back);
	}

	public static void startWebViewActivity(Context context, Class<?> cls, String url, String title, String rightIcon, boolean pullRefresh, boolean back) {
		// Only the URL, title and right icon are filled here; the pull-refresh and back flags are
		// set afterwards.
		CustomerBarResult result = ZQViewBarCreate.getCustomerBarResult(context, url, null, null, null, title, rightIcon, null, null);
		result.setPullRefresh(pullRefresh);
		result.setBack(back);
		startWebViewActivity(context, cls, result);
	}

	public static void startSearchActivity(Context context, Class<?> cls, String searchUrl) {
		// A search page gets the search URL, the back and search flags, and no title.
		CustomerBarResult result = ZQViewBarCreate.getCustomerBarResult(context, searchUrl, null, null, null, null, null, null, null);
		result.setBack(true);
		result.setSearch(true);
		startWebViewActivity(context, cls, result);
	}
}
