/*
 * Wraps the version-check answer. BeanResult supplies the success flag and message, and the
 * optional Data object becomes an AppVersionInfo. Its fields are read with defaults, so absent
 * keys give 0, empty strings or false.
 */
package com.zq.common.service.natives;

import org.json.JSONObject;

public class AppVersionResult extends BeanResult {
	private AppVersionInfo Data;

	AppVersionResult(JSONObject o) {
		super(o);
		JSONObject d = o.optJSONObject("Data");
		// A missing or non-object Data leaves this null, which ZQAppUpdate reports as an update
		// error.
		Data = d == null ? null : new AppVersionInfo(d);
	}

	public AppVersionInfo getData() {
		return Data;
	}

	public static class AppVersionInfo {
		private int Versioncode;
		private String Versionname, Url, Remark;
		private boolean IsMust;

		AppVersionInfo(JSONObject o) {
			Versioncode = o.optInt("Versioncode");
			Versionname = o.optString("Versionname");
			Url = o.optString("Url");
			Remark = o.optString("Remark");
			IsMust = o.optBoolean("IsMust");
		}

		public int getVersioncode() { return Versioncode; }
		public String getVersionname() { return Versionname; }
		public String getUrl() { return Url; }
		public String getRemark() { return Remark; }
		public boolean isIsMust() { return IsMust; }
	}
}
