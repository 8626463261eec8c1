// Stand-in for the WoShare sign-in SDK: shows the SSO sign-in page; its redirect to CALLBACK carries the answer.
package com.zenleren.woshare.activity;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenleren.woshare.R;
import com.zq.woshare.auth.AuthResponeInfo;

public abstract class WoShareActivity extends Activity {
	public static final String LOGIN_URL = "http://www.sso.example/oauth/authorize";
	public static final String CALLBACK = "http://www.sso.example/oauth/callback";

	public void initWoShareView(int openType, String appKey, View.OnClickListener listener) {
		setContentView(R.layout.gs_layout_webview);
		findViewById(R.id.GSBtnGoback).setOnClickListener(listener);
		WebView webView = (WebView) findViewById(R.id.GSWebView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!url.startsWith(CALLBACK))
					return false;
				String token = Uri.parse(url).getQueryParameter("token");
				if (token != null && token.length() > 0)
					loginSuccess(new AuthResponeInfo(token));
				else
					loginFail();
				return true;
			}
		});
		webView.loadUrl(LOGIN_URL + "?appkey=" + Uri.encode(appKey) + "&opentype=" + openType + "&redirect_uri=" + Uri.encode(CALLBACK));
	}

	public void clearCookies() {
		CookieManager.getInstance().removeAllCookies(null);
	}

	@Override
	public void onBackPressed() {
		doBack();
	}

	public abstract void loginSuccess(AuthResponeInfo responeInfo);

	public abstract void loginFail();

	public abstract void bindSuccess(String openId, String nickName, String headImgPath);

	public abstract void bindFail();

	public abstract void doBack();
}
