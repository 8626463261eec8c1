/*
 * Calls the app's HTTP API. Each public method names an endpoint, sends appid plus its own pairs
 * through call, and wraps the parsed JSON in a result bean. Any failure in encoding, network or
 * parsing makes call return null, so the public methods return null rather than throwing.
 */
package com.zq.common.service.natives;

import com.zq.common.service.MobileNetService;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

public class NativeService {
	private NativeServiceParams params;

	NativeService(NativeServiceParams params) {
		this.params = params;
	}

	// Calls Api_Url + method with appid and the given pairs (as a form when post); the JSON answer or null
	private JSONObject call(String method, boolean post, String... pairs) {
		try {
			StringBuilder q = new StringBuilder("appid=" + params.getAppId());
			// Pairs are read as name, value, name, value, and only values are URL-encoded. An odd
			// count throws, which call turns into null.
			for (int i = 0; i < pairs.length; i += 2) {
				q.append('&').append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
			}
			// A GET puts the query after the method, e.g. base + "GetList?appid=7&versionCode=12";
			// a POST sends the same text as the body instead.
			HttpURLConnection c = (HttpURLConnection) new URL(params.getApi_Url() + method + (post ? "" : "?" + q)).openConnection();
			c.setConnectTimeout(MobileNetService.getInstance().getTimeout());
			c.setReadTimeout(MobileNetService.getInstance().getTimeout());
			if (post) {
				c.setDoOutput(true);
				c.getOutputStream().write(q.toString().getBytes("UTF-8"));
			}
			// The \A delimiter makes next() return the whole body. An empty body or an error
			// status throws here and yields null.
			return new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
		} catch (Exception e) {
			return null;
		}
	}

	public BeanResult AddMessage(String content, String username) {
		JSONObject o = call(params.getAppMessage(), true, "content", content, "username", username);
		return o == null ? null : new BeanResult(o);
	}

	public UserAgreeResult GetTopModelFromAppID() {
		JSONObject o = call(params.getAppUseAgree(), false);
		return o == null ? null : new UserAgreeResult(o);
	}

	public AppVersionListResult GetList(String versionCode) {
		JSONObject o = call(params.getAppVersino(), false, "versionCode", versionCode);
		return o == null ? null : new AppVersionListResult(o);
	}

	public AppVersionResult GetNewVersion() {
		JSONObject o = call("GetNewVersion", false, "platform", params.getAppPlatform());
		return o == null ? null : new AppVersionResult(o);
	}
}
