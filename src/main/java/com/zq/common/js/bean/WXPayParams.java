/*
 * Copies payment fields from a bridge call's JSON into strings. optString leaves any missing key
 * as an empty string, and jsCallBackMethod holds the page callback name taken from that JSON.
 */
package com.zq.common.js.bean;

import org.json.JSONObject;

public class WXPayParams {
	private String appid, noncestr, packageValue, partnerid, prepayid, sign, timestamp, jsCallBackMethod;

	public WXPayParams(JSONObject o) {
		appid = o.optString("appid");
		noncestr = o.optString("noncestr");
		// The JSON key is package, a Java keyword, so the field is packageValue, exposed through
		// getPackage.
		packageValue = o.optString("package");
		partnerid = o.optString("partnerid");
		prepayid = o.optString("prepayid");
		sign = o.optString("sign");
		timestamp = o.optString("timestamp");
		jsCallBackMethod = o.optString("jsCallBackMethod");
	}

	public String getAppid() { return appid; }

	public String getNoncestr() { return noncestr; }

	public String getPackage() { return packageValue; }

	public String getPartnerid() { return partnerid; }

	public String getPrepayid() { return prepayid; }

	public String getSign() { return sign; }

	public String getTimestamp() { return timestamp; }

	public String getJsCallBackMethod() { return jsCallBackMethod; }
}
