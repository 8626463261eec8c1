/*
 * Tests the app's WebView pages, starting each time from a freshly built MainActivity. It covers
 * the error layout and reload, the top-bar buttons, pull-to-refresh, back handling and the
 * JavaScript bridge registered as "ZQAndroidJs". js() calls a bridge method by reflection with a
 * JSON string, as page script would, and then idles the main looper. page() asks the bridge to
 * open a URL and builds the ZQWebviewActivity from the intent that call started. WebViewClient and
 * WebChromeClient callbacks are invoked directly to imitate page loads, errors and titles.
 */
package com.zq.zhengqitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zq.common.createview.CustomerBarAction;
import com.zq.common.createview.CustomerBarResult;
import com.zq.common.webview.bean.WebLoginResult;
import com.zq.controls.pullrefreshview.PullToRefreshWebView;
import com.zq.zhengqitong.config.UrlConfig;
import com.zq.zhengqitong.qrcode.QRScanActivity;
import com.zq.zhengqitong.usercenter.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.Objects;

import static org.robolectric.Shadows.shadowOf;

/** Web control, top bar, pull-down refresh, page screen and the JS bridge, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {
	private MainActivity main;

	@Before
	public void start() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void controlErrorReloadAndTitle() {
		WebView web = web(main);
		// Reporting a load error for the index URL must show the error layout.
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", UrlConfig.Index_Url);
		View error = main.findViewById(R.id.layout_error);
		assertEquals(View.VISIBLE, error.getVisibility());
		// Loading about:blank first changes the last loaded URL. The later check then proves that
		// clicking the error layout reloaded Index_Url itself.
		web.loadUrl("about:blank");
		error.performClick();
		assertEquals(View.GONE, error.getVisibility());
		assertEquals(UrlConfig.Index_Url, shadowOf(web).getLastLoadedUrl());
		ZQWebviewActivity page = page(main, "http://localhost/site/a.html");
		// A title from the chrome client must appear in the first child of the page's top bar.
		shadowOf(web(page)).getWebChromeClient().onReceivedTitle(web(page), "Shop A");
		assertEquals("Shop A", ((TextView) ((ViewGroup) page.findViewById(R.id.layout_top)).getChildAt(0)).getText().toString());
	}

	@Test
	public void barSearchScanSetting() {
		View top = main.findViewById(R.id.layout_top);
		bar(top, "scancode").performClick();
		assertEquals(QRScanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		bar(top, "search").performClick();
		ZQWebviewActivity search = open(main);
		View searchTop = search.findViewById(R.id.layout_top);
		find(searchTop, EditText.class).setText("shoes");
		// null picks the first untagged Button in the bar. For the word "shoes" the loaded URL
		// must be Search_Url + "shoes".
		bar(searchTop, null).performClick();
		assertEquals(UrlConfig.Search_Url + "shoes", shadowOf(web(search)).getLastLoadedUrl());
		main.turnUserFragment();
		// The setting button is looked for inside the user fragment's own view once that tab is
		// shown.
		bar(main.getFragmentManager().findFragmentByTag(MainActivity.USER).getView(), "setting").performClick();
		assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pullDownReloadsAndLabels() {
		PullToRefreshWebView pull = find(main.findViewById(R.id.fragmentRoot), PullToRefreshWebView.class);
		// A touch sequence at x = 10: down at y = 10, moves to 150 and 300, then up at 300. This
		// 290 px pull must trigger exactly one reload.
		float[] ys = { 10, 150, 300, 300 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		// Arguments are downTime 0, eventTime 0, the action, x, y and metaState 0.
		for (int i = 0; i < 4; i++)
			pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], 10, ys[i], 0));
		WebView web = pull.getRefreshableView();
		assertEquals(1, shadowOf(web).getReloadInvocations());
		shadowOf(web).getWebViewClient().onPageFinished(web, UrlConfig.Index_Url);
		// Child 0 of the pull view is taken as the header; after a finished load its label must
		// start with "最后刷新:".
		assertTrue(((TextView) pull.getChildAt(0)).getText().toString().startsWith("最后刷新:"));
	}

	@Test
	public void pageBackGoesBackThenCloses() {
		ZQWebviewActivity page = page(main, "http://localhost/site/a.html");
		ShadowWebView web = shadowOf(web(page));
		assertEquals("http://localhost/site/a.html", web.getLastLoadedUrl());
		// While the WebView can go back, the bar's back button must go back once. Without history,
		// the back key must finish the page.
		web.setCanGoBack(true);
		bar(page.findViewById(R.id.layout_top), "back").performClick();
		assertEquals(1, web.getGoBackInvocations());
		web.setCanGoBack(false);
		page.onBackPressed();
		assertTrue(page.isFinishing());
	}

	@Test
	public void jumpToTabAndSetting() {
		ZQWebviewActivity page = page(main, "http://localhost/site/a.html");
		// Jumping to the cart from a page must close the page and show the CART fragment. Jumping
		// to setting from main must start SettingActivity.
		js(page, "YtNativeJump2", "{\"uiid\":\"cart\"}");
		assertTrue(page.isFinishing());
		assertFalse(main.getFragmentManager().findFragmentByTag(MainActivity.CART).isHidden());
		js(main, "YtNativeJump2", "{\"uiid\":\"setting\"}");
		assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void popClosesAndRefreshesBelow() {
		ZQWebviewActivity first = page(main, "http://localhost/site/a.html");
		ZQWebviewActivity second = page(first, "http://localhost/site/b.html");
		// Level 1 with isNeedFresh 1 must close the top page and reload the page under it once.
		// YtNativePop with level 1 then closes that page as well.
		js(second, "YtNativePop2", "{\"level\":1,\"isNeedFresh\":1}");
		assertTrue(second.isFinishing());
		assertEquals(1, shadowOf(web(first)).getReloadInvocations());
		js(first, "YtNativePop", "{\"level\":1}");
		assertTrue(first.isFinishing());
	}

	@Test
	public void turnOrderPageByPayState() {
		// payState 2 must show the user tab and start nothing. payState 1 must start a page whose
		// "obj" extra carries Order_Url.
		js(page(main, "http://localhost/site/pay.html"), "NativeTurnOrderPage", "{\"payState\":2}");
		assertFalse(main.getFragmentManager().findFragmentByTag(MainActivity.USER).isHidden());
		assertEquals(null, shadowOf(main).getNextStartedActivity());
		js(page(main, "http://localhost/site/pay.html"), "NativeTurnOrderPage", "{\"payState\":1}");
		Intent order = shadowOf(main).getNextStartedActivity();
		assertEquals(UrlConfig.Order_Url, ((CustomerBarResult) order.getSerializableExtra("obj")).getUrl());
	}

	@Test
	public void authLoginStartsSignInAndReloads() {
		ZQWebviewActivity page = page(main, "http://localhost/site/a.html");
		WebView web = web(page);
		// An ordinary URL is left to the WebView. An AuthLogin_Url with a query is taken over and
		// must start LoginWoShareActivity.
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost/site/b.html"));
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, UrlConfig.AuthLogin_Url + "?r=1"));
		Intent login = shadowOf(page).getNextStartedActivity();
		assertEquals(LoginWoShareActivity.class.getName(), login.getComponent().getClassName());
		WebLoginResult result = new WebLoginResult();
		result.setResult("0");
		// A result whose value is "0", delivered for request code 100, must reload the page once.
		shadowOf(page).receiveResult(login, 100, new Intent().putExtra("obj", result));
		assertEquals(1, shadowOf(web).getReloadInvocations());
	}

	@Test
	public void barFunctionIsCalledInThePage() {
		// rightIcon and rightFun add a bar button tagged onShare. Clicking it must load
		// javascript:onShare() into that page and keep the page open.
		js(main, "YtNativeOpenUrl", "{\"url\":\"http://localhost/site/a.html\",\"rightIcon\":\"icon_shezhi\",\"rightFun\":\"onShare\"}");
		ZQWebviewActivity page = open(main);
		bar(page.findViewById(R.id.layout_top), "onShare").performClick();
		assertEquals("javascript:onShare()", shadowOf(web(page)).getLastLoadedUrl());
		assertFalse(page.isFinishing());
	}

	@Test
	public void backAfterClosedScannerClosesThePage() {
		ZQWebviewActivity page = page(main, "http://localhost/site/a.html");
		// A scanner opened and closed on its own must not change the page's back handling: with no
		// history, the page still finishes.
		Robolectric.buildActivity(QRScanActivity.class).setup().get().onBackPressed();
		page.onBackPressed();
		assertTrue(page.isFinishing());
	}

	@Test
	public void popFromScannedPageRefreshesBelow() {
		ZQWebviewActivity first = page(main, "http://localhost/site/a.html");
		QRScanActivity scan = Robolectric.buildActivity(QRScanActivity.class).setup().get();
		// The decoded text must start a web page, which open(scan) builds. Popping level 1 with
		// refresh from that page must reload the first page once.
		scan.handleDecode("zq.cn/b");
		js(open(scan), "YtNativePop2", "{\"level\":1,\"isNeedFresh\":1}");
		assertEquals(1, shadowOf(web(first)).getReloadInvocations());
	}

	private ZQWebviewActivity page(Activity from, String url) {
		// The JSON is built by concatenation, so the URL must not contain quotes or backslashes.
		js(from, "YtNativeOpenUrl", "{\"url\":\"" + url + "\",\"title\":\"P\"}");
		return open(from);
	}

	private static ZQWebviewActivity open(Activity from) {
		// Consumes the next started intent; if nothing was started the intent is null and building
		// fails.
		return Robolectric.buildActivity(ZQWebviewActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	private static void js(Activity activity, String method, String json) {
		// The object comes from what the app passed to addJavascriptInterface under that name.
		Object bridge = shadowOf(web(activity)).getJavascriptInterface("ZQAndroidJs");
		try {
			// Looks up a public one-String method. A missing method, or an exception thrown inside
			// the method, is rethrown wrapped in a RuntimeException.
			bridge.getClass().getMethod(method, String.class).invoke(bridge, json);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// Work the bridge posted to the main thread runs here, before the caller makes its
		// assertions.
		ShadowLooper.idleMainLooper();
	}

	private static WebView web(Activity activity) {
		return find(activity.getWindow().getDecorView(), WebView.class);
	}

	private static View bar(View top, String fun) {
		// findViewById also matches the view itself, so either layout_top or a view that contains
		// it can be passed in.
		ViewGroup g = (ViewGroup) top.findViewById(R.id.layout_top);
		for (int i = 0; i < g.getChildCount(); i++) {
			View v = g.getChildAt(i);
			// Only direct Button children are checked. A non-null tag is cast to
			// CustomerBarAction, so a tag of another type throws. A null fun matches only an
			// untagged Button.
			if (v instanceof Button && Objects.equals(fun, v.getTag() == null ? null : ((CustomerBarAction) v.getTag()).getFunName()))
				return v;
		}
		return null;
	}

	/**
	 * Same search as in StartAppTest: the view itself if it matches, else the first depth-first
	 * match, else null.
	 */
	private static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return type.cast(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}
}
