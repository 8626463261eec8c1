/*
 * Wraps the user-agreement answer. Besides BeanResult's flag and message, only Data.Content is
 * kept, and Data stays null when the answer has no Data object.
 */
package com.zq.common.service.natives;

import org.json.JSONObject;

public class UserAgreeResult extends BeanResult {
	private UserAgree Data;

	UserAgreeResult(JSONObject o) {
		super(o);
		JSONObject d = o.optJSONObject("Data");
		Data = d == null ? null : new UserAgree(d.optString("Content"));
	}

	public UserAgree getData() {
		return Data;
	}

	public static class UserAgree {
		private String Content;

		UserAgree(String content) {
			Content = content;
		}

		public String getContent() {
			return Content;
		}
	}
}
