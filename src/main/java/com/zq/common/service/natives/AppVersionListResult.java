/*
 * Parses a server response: BeanResult reads the common fields, then each element of the Data
 * array becomes an AppVersionInfo, in order. Data stays null when the response has no Data array.
 */
package com.zq.common.service.natives;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AppVersionListResult extends BeanResult {
	private List<AppVersionResult.AppVersionInfo> Data;

	AppVersionListResult(JSONObject o) {
		super(o);
		JSONArray a = o.optJSONArray("Data");
		if (a != null) {
			Data = new ArrayList<AppVersionResult.AppVersionInfo>();
			for (int i = 0; i < a.length(); i++) {
				Data.add(new AppVersionResult.AppVersionInfo(a.optJSONObject(i)));
			}
		}
	}

	public List<AppVersionResult.AppVersionInfo> getData() {
		return Data;
	}
}
