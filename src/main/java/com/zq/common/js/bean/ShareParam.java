/*
 * Copies url, title, content and image from a bridge call's JSON; each missing key reads as an
 * empty string.
 */
package com.zq.common.js.bean;

import org.json.JSONObject;

public class ShareParam {
	private String url, title, content, image;

	public ShareParam(JSONObject o) {
		url = o.optString("url");
		title = o.optString("title");
		content = o.optString("content");
		image = o.optString("image");
	}

	public String getUrl() { return url; }

	public String getTitle() { return title; }

	public String getContent() { return content; }

	public String getImage() { return image; }
}
