/*
 * Reads the IsSuccess flag and Message that each API answer carries; missing keys give false and
 * an empty string.
 */
package com.zq.common.service.natives;

import org.json.JSONObject;

public class BeanResult {
	private boolean IsSuccess;
	private String Message;

	BeanResult(JSONObject o) {
		IsSuccess = o.optBoolean("IsSuccess");
		Message = o.optString("Message");
	}

	public boolean isIsSuccess() {
		return IsSuccess;
	}

	public String getMessage() {
		return Message;
	}
}
