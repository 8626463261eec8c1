/*
 * Immutable user taken from the site cookie by ZQCookies.getUserCookie; username is set, while
 * sessionid and token may be null.
 */
package com.zq.common.webview.bean;

public class WebUser {
	private String username, sessionid, token;

	public WebUser(String username, String sessionid, String token) {
		this.username = username;
		this.sessionid = sessionid;
		this.token = token;
	}

	public String getUsername() { return username; }

	public String getSessionid() { return sessionid; }

	public String getToken() { return token; }
}
