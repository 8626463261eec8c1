/*
 * Serializable login answer passed back as the "obj" extra. BaseWebViewActivity treats result "0"
 * as a successful login.
 */
package com.zq.common.webview.bean;

import java.io.Serializable;

public class WebLoginResult implements Serializable {
	private String result, token, usercode;

	public String getResult() { return result; }

	public void setResult(String result) { this.result = result; }

	public String getToken() { return token; }

	public void setToken(String token) { this.token = token; }

	public String getUsercode() { return usercode; }

	public void setUsercode(String usercode) { this.usercode = usercode; }
}
