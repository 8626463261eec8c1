/*
 * Bridge object whose annotated methods pages call with a JSON string. Each call is posted to the
 * main thread, parsed, and dispatched by method name. Most calls go to the IAndroidJs registered
 * in ZQAndroidJsSingleton, wrapped in the matching bean. YtNativePop and NativeTurnOrderPage act
 * on the hosting BaseWebViewActivity instead.
 */
package com.zq.common.js;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.zq.common.createview.CustomerBarResult;
import com.zq.common.createview.ZQViewBarCreate;
import com.zq.common.js.bean.MapNaviResult;
import com.zq.common.js.bean.NativeJumpInfo;
import com.zq.common.js.bean.PopLevel;
import com.zq.common.js.bean.ShareParam;
import com.zq.common.js.bean.WXPayParams;
import com.zq.common.js.interfaces.IAndroidJs;
import com.zq.common.js.interfaces.ZQAndroidJsSingleton;
import com.zq.common.webview.BaseWebViewActivity;

import org.json.JSONException;
import org.json.JSONObject;

/** The pages' bridge object: a call's JSON argument becomes its bean, handled on the main thread. */
public class ZQAndroidJs {
	public static final String NAME = "ZQAndroidJs";
	private final Context context;
	private final WebView webView;
	/**
	 * Bridge methods arrive off the UI thread, so work is posted to this main-looper handler
	 * before it touches views or activities.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ZQAndroidJs(Context context, WebView webView) {
		this.context = context;
		this.webView = webView;
	}

	private void call(final String method, final String json) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					dispatch(method, new JSONObject(json));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void dispatch(String method, JSONObject o) {
		// Looked up on each call, so the implementation must be initialized before any call that
		// uses it, or dispatch throws.
		IAndroidJs js = ZQAndroidJsSingleton.getInstance().getAndroidJs();
		// Null when the page is not hosted by a BaseWebViewActivity; then the two host cases do
		// nothing.
		BaseWebViewActivity host = context instanceof BaseWebViewActivity ? (BaseWebViewActivity) context : null;
		// Names match the bridge methods below; with no default branch, an unknown name does
		// nothing.
		switch (method) {
		case "YtNativeOpenUrl":
			CustomerBarResult bar = ZQViewBarCreate.getCustomerBarResult(context, o.optString("url"), o.optString("leftIcon"), o.optString("leftFun"), null,
					o.optString("title"), o.optString("rightIcon"), o.optString("rightFun"), null);
			// Missing isPullRefresh or isBack keys default to true; missing strings come back
			// empty from optString.
			bar.setPullRefresh(o.optBoolean("isPullRefresh", true));
			bar.setBack(o.optBoolean("isBack", true));
			js.YtNativeOpenUrl(context, bar);
			break;
		case "YtNativeJump2": js.YtNativeJump2(context, new NativeJumpInfo(o)); break;
		case "YtNativePop2": js.YtNativePop2(context, new PopLevel(o)); break;
		case "YtNativePop":
			if (host != null)
				host.popActivity(new PopLevel(o));
			break;
		case "NativeTurnOrderPage":
			if (host != null) {
				// payState is stored before turnOrderPage runs; a missing key gives 0.
				host.setPayState(o.optInt("payState"));
				host.turnOrderPage();
			}
			break;
		case "NativeScan": js.NativeScan(context); break;
		case "NativeGetLoginToken": js.NativeGetLoginToken(context); break;
		case "NativeShare": js.NativeShare(context, new ShareParam(o)); break;
		// count is passed on as text, unparsed.
		case "NativeUploadFile": js.NativeUploadFile(webView, o.optString("count"), o.optString("jsCallBackMethod")); break;
		case "NativeWXPay": js.NativeWXPay(webView, new WXPayParams(o)); break;
		case "NativeSetTitle": js.NativeSetTitle(o.optString("title")); break;
		case "NativeGetLocation": js.NativeGetLocation(webView, o.optString("jsCallBackMethod")); break;
		case "NativeExitApp": js.NativeExitApp(webView); break;
		case "NativeMapNavi": js.NativeMapNavi(context, new MapNaviResult()); break;
		}
	}

	@JavascriptInterface public void YtNativeOpenUrl(String json) { call("YtNativeOpenUrl", json); }
	@JavascriptInterface public void YtNativeJump2(String json) { call("YtNativeJump2", json); }
	@JavascriptInterface public void YtNativePop2(String json) { call("YtNativePop2", json); }
	@JavascriptInterface public void YtNativePop(String json) { call("YtNativePop", json); }
	@JavascriptInterface public void NativeTurnOrderPage(String json) { call("NativeTurnOrderPage", json); }
	/**
	 * Calls without arguments pass an empty JSON object so parsing in call still succeeds.
	 */
	@JavascriptInterface public void NativeScan() { call("NativeScan", "{}"); }
	@JavascriptInterface public void NativeGetLoginToken() { call("NativeGetLoginToken", "{}"); }
	@JavascriptInterface public void NativeShare(String json) { call("NativeShare", json); }
	@JavascriptInterface public void NativeUploadFile(String json) { call("NativeUploadFile", json); }
	@JavascriptInterface public void NativeWXPay(String json) { call("NativeWXPay", json); }
	@JavascriptInterface public void NativeSetTitle(String json) { call("NativeSetTitle", json); }
	@JavascriptInterface public void NativeGetLocation(String json) { call("NativeGetLocation", json); }
	@JavascriptInterface public void NativeExitApp() { call("NativeExitApp", "{}"); }
	@JavascriptInterface public void NativeMapNavi(String json) { call("NativeMapNavi", json); }
}
