// Stand-in for the WoShare sign-in SDK: the sign-in answer.
package com.zq.woshare.auth;

public class AuthResponeInfo {
	private String token;

	public AuthResponeInfo(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}
}
