/*
 * Holds one shared instance that wraps the WeChat pay API. initialize registers the app id and
 * stores the result callback. pay builds a PayReq from WXPayParams and sends it, and it also
 * remembers the WebView and JS callback method name. paySuccess, payError and payCancel later pass
 * the outcome to the callback along with that remembered WebView and method, so they report
 * against the latest pay call. pay does nothing until initialize has run.
 */
package com.zq.wxpay;

import android.content.Context;
import android.webkit.WebView;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayUtils {
	private static String TAG = "WXPayUtils";
	private WebView webView = null;
	private String jsCallBackMethod = null;
	private Context mContext;
	private static WXPayUtils wxPayUtils = new WXPayUtils();
	private IWXAPI mIWXAPI;
	private IWXPayResult iwxPayResult;

	private WXPayUtils() {

	}

	public static WXPayUtils getInstance() {
		return wxPayUtils;
	}

	public void initialize(Context context, String appid,
			IWXPayResult iwxPayResult) {
		mContext = context;
		this.iwxPayResult = iwxPayResult;
		mIWXAPI = WXAPIFactory.createWXAPI(context, appid);
		mIWXAPI.registerApp(appid);
	}

	/**
	 * Unregisters only if initialize created the API; the stored context and callback stay in
	 * place.
	 */
	public void destroy() {
		if (mIWXAPI != null) {
			mIWXAPI.unregisterApp();
		}
	}

	public void pay(WebView webView, String jsCallBackMethod,
			WXPayParams wxPayParams) {
		if (mContext == null || mIWXAPI == null) {
			return;
		}
		this.webView = webView;
		this.jsCallBackMethod = jsCallBackMethod;
		// Every PayReq field is copied from the params one to one before the request is sent.
		try {
			PayReq req = new PayReq();
			req.appId = wxPayParams.getAppid();
			req.nonceStr = wxPayParams.getNoncestr();
			req.packageValue = wxPayParams.getPackageValue();
			req.prepayId = wxPayParams.getPrepayid();
			req.partnerId = wxPayParams.getPartnerid();
			req.sign = wxPayParams.getSign();
			req.timeStamp = wxPayParams.getTimestamp();
			mIWXAPI.sendReq(req);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception while building or sending the request goes to the callback at once
			// with the exception message.
			iwxPayResult.payError(webView, this.jsCallBackMethod,
					e.getMessage());
		}
	}

	public void paySuccess() {
		if (iwxPayResult != null) {
			iwxPayResult.paySuccess(this.webView, this.jsCallBackMethod);
		}
	}

	public void payError(String error) {
		if (iwxPayResult != null) {
			iwxPayResult.payError(this.webView, jsCallBackMethod, error);
		}
	}

	public void payCancel() {
		if (iwxPayResult != null) {
			iwxPayResult.payCancel(this.webView, this.jsCallBackMethod);
		}
	}

	public interface IWXPayResult {
		void paySuccess(WebView webview, String jsCallBackMethod);

		void payError(WebView webview, String jsCallBackMethod, String error);

		void payCancel(WebView webview, String jsCallBackMethod);
	}
}
