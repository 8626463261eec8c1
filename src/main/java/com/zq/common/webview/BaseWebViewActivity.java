/*
 * Base for activities that host a web page. initApplication builds the layout and then passes the
 * WebView and its ZQWebViewControl to setWebViewParams; bar buttons, search, refresh and back
 * handling rely on them. The user is read from the site cookie on creation and again after a
 * successful login result. Subclasses decide how the page closes, opens orders and pops levels.
 */
package com.zq.common.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.zq.common.createview.CustomerBarAction;
import com.zq.common.createview.CustomerBarResult;
import com.zq.common.createview.ZQViewBarCreate;
import com.zq.common.js.bean.PopLevel;
import com.zq.common.res.ZQResource;
import com.zq.common.webview.bean.WebLoginResult;
import com.zq.common.webview.bean.WebUser;
import com.zq.common.webview.core.ZQWebViewControl;
import com.zq.common.webview.upload.WebViewImageUploadHelper;
import com.zq.common.webview.utils.ZQCookies;

public abstract class BaseWebViewActivity extends Activity {
	protected int payState;
	protected WebUser currentUser;
	protected CustomerBarResult customerBarResult;
	private WebView webView;
	private ZQWebViewControl viewControl;

	/** Bar buttons: back goes back in the page or closes it, a named function is called in the page, the others close it. */
	protected View.OnClickListener baseClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each bar button's tag must be a CustomerBarAction; a button without a tag throws
			// here.
			String fun = ((CustomerBarAction) v.getTag()).getFunName();
			if ("back".equals(fun))
				onBackPressed();
			else if (!TextUtils.isEmpty(fun))
				webView.loadUrl("javascript:" + fun + "()");
			else
				finishActivity();
		}
	};

	protected ZQViewBarCreate.ISearchListener searchListener = new ZQViewBarCreate.ISearchListener() {
		@Override
		public void onSearch(String word) {
			// The typed word is URI-encoded and appended to the bar's URL, e.g. a URL ending in
			// "?q=" with the word "a b" loads "?q=a%20b".
			viewControl.loadUrl(customerBarResult.getUrl() + Uri.encode(word));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The user is read before initApplication, so subclasses can use currentUser while they
		// set up.
		currentUser = ZQCookies.getUserCookie();
		initApplication();
	}

	public abstract void initApplication();

	public abstract void finishActivity();

	public abstract void turnOrderPage();

	public abstract void popActivity(PopLevel popLevel);

	public void setPayState(int payState) {
		this.payState = payState;
	}

	public void setCustomerBarResult(CustomerBarResult customerBarResult) {
		this.customerBarResult = customerBarResult;
	}

	public boolean getPullRefreshEnable() {
		// setCustomerBarResult must be called first; until then customerBarResult is null.
		return customerBarResult.isPullRefresh();
	}

	public void initBackView() {
		View back = findViewById(ZQResource.getIdByName(this, "layout_btn_back"));
		if (back != null)
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finishActivity();
				}
			});
	}

	public void setWebViewParams(WebView webView, ZQWebViewControl viewControl) {
		this.webView = webView;
		this.viewControl = viewControl;
	}

	public void refreshWebView() {
		refreshWebView(true);
	}

	public void refreshWebView(boolean pullDown) {
		viewControl.refresh(pullDown);
	}

	public void setNetworkView() {
		viewControl.reload();
	}

	@Override
	public void onBackPressed() {
		// Page history comes first. The isFinishing check keeps finishActivity from running again
		// while the activity is already closing.
		if (webView != null && webView.canGoBack())
			webView.goBack();
		else if (!isFinishing())
			finishActivity();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the upload helper first, which ignores request codes other than its
		// own.
		WebViewImageUploadHelper.getInstance(this).onActivityResult(requestCode, resultCode, data);
		Object login = data == null ? null : data.getSerializableExtra("obj");
		// A login result whose result is "0" counts as success. The user is then re-read from the
		// cookie and the page reloads without calling refreshSuccess.
		if (login instanceof WebLoginResult && "0".equals(((WebLoginResult) login).getResult())) {
			currentUser = ZQCookies.getUserCookie();
			viewControl.refresh(false);
		}
	}
}
