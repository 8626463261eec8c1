/*
 * Reads level and isNeedFresh from a bridge call's JSON as ints; a missing or non-numeric value
 * gives 0.
 */
package com.zq.common.js.bean;

import org.json.JSONObject;

public class PopLevel {
	private int level, isNeedFresh;

	public PopLevel(JSONObject o) {
		level = o.optInt("level");
		isNeedFresh = o.optInt("isNeedFresh");
	}

	public int getLevel() { return level; }

	public int getIsNeedFresh() { return isNeedFresh; }
}
