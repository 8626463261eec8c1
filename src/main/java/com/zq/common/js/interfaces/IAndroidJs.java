/*
 * Actions the app implements for page calls and registers in ZQAndroidJsSingleton. ZQAndroidJs
 * invokes them on the main thread, passing beans parsed from the page's JSON. Some methods receive
 * the WebView, along with a callback method name that the page supplies.
 */
package com.zq.common.js.interfaces;

import android.content.Context;
import android.webkit.WebView;

import com.zq.common.createview.CustomerBarResult;
import com.zq.common.js.bean.MapNaviResult;
import com.zq.common.js.bean.NativeJumpInfo;
import com.zq.common.js.bean.PopLevel;
import com.zq.common.js.bean.ShareParam;
import com.zq.common.js.bean.WXPayParams;

public interface IAndroidJs {
	void NativeSetTitle(String title);
	void NativeShare(Context context, ShareParam shareParam);
	void NativeScan(Context context);
	void NativeGetLoginToken(Context context);
	void NativeGetLocation(WebView webView, String jsCallBackMethod);
	void NativeExitApp(WebView webView);
	void NativeUploadFile(WebView webView, String count, String jsCallBackMethod);
	void NativeWXPay(WebView webView, WXPayParams wxPayParams);
	void NativeMapNavi(Context context, MapNaviResult mapNaviResult);
	void YtNativeOpenUrl(Context context, CustomerBarResult customerBarResult);
	void YtNativeJump2(Context context, NativeJumpInfo nativeJumpInfo);
	void YtNativePop2(Context context, PopLevel popLevel);
}
