package com.zq.common.webview.utils;

import android.content.Context;
import android.webkit.CookieManager;

import com.zq.common.webview.bean.WebUser;

import java.util.HashMap;
import java.util.Map;

/** The site's login cookie (username, sessionid, token) as the current WebUser. */
public class ZQCookies {
	private static String siteUrl;

	public static void setSiteUrl(String url) {
		siteUrl = url;
	}

	/** Keeps the site's login cookie, so the user stays signed in after a restart. */
	public static void setUserCookie(Context context) {
		CookieManager.getInstance().flush();
	}

	/** The user that the site's login cookie holds now, or null. */
	public static WebUser getUserCookie() {
		String cookie = CookieManager.getInstance().getCookie(siteUrl);
		Map<String, String> map = new HashMap<String, String>();
		if (cookie != null) {
			for (String pair : cookie.split(";")) {
				int i = pair.indexOf('=');
				if (i > 0)
					map.put(pair.substring(0, i).trim(), pair.substring(i + 1).trim());
			}
		}
		return map.get("username") == null ? null : new WebUser(map.get("username"), map.get("sessionid"), map.get("token"));
	}

	public static void clearCookies(Context context) {
		CookieManager.getInstance().removeAllCookies(null);
	}
}
