/*
 * Reads uiid from a bridge call's JSON, empty when the key is missing.
 */
package com.zq.common.js.bean;

import org.json.JSONObject;

public class NativeJumpInfo {
	private String uiid;

	public NativeJumpInfo(JSONObject o) {
		uiid = o.optString("uiid");
	}

	public String getUiid() { return uiid; }
}
