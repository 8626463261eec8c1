/*
 * Robolectric tests that drive MainActivity's web view as the site would: calls into its
 * JavaScript bridge, URL loads seen by its client, and results from the login, share and pay
 * screens. They then check the cookies, reloads and JS callbacks that come back. Each test starts
 * from cleared cookies and a fresh MainActivity.
 */
package com.zq.zhengqitong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zenleren.woshare.activity.WoShareActivity;
import com.zq.common.js.ZQAndroidJs;
import com.zq.common.webview.bean.WebLoginResult;
import com.zq.common.webview.utils.ZQCookies;
import com.zq.controls.pullrefreshview.PullToRefreshWebView;
import com.zq.stubs.server.ApiServer;
import com.zq.push.ZQPush;
import com.zq.zhengqitong.config.MyApplication;
import com.zq.zhengqitong.config.ParamConfig;
import com.zq.zhengqitong.config.UrlConfig;
import com.zq.zhengqitong.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private MainActivity main;
	private WebView web;

	@Before
	public void start() {
		ZQCookies.clearCookies(RuntimeEnvironment.getApplication());
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		web = ((PullToRefreshWebView) main.findViewById(R.id.layout_webview)).getRefreshableView();
	}

	/**
	 * Uses reflection to call every public bridge method with this name, then runs the main looper
	 * so that work the bridge posted has happened before the caller asserts.
	 */
	private void page(String method, Object... args) throws Exception {
		Object js = shadowOf(web).getJavascriptInterface(ZQAndroidJs.NAME);
		for (Method m : js.getClass().getMethods())
			if (m.getName().equals(method))
				m.invoke(js, args);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Plays the login screen started by req: a query answers through its callback URL, and null
	 * presses back. The screen's result is then delivered to MainActivity as the system would
	 * deliver it.
	 */
	private Activity answer(IntentForResult req, String query) {
		LoginWoShareActivity a = Robolectric.buildActivity(LoginWoShareActivity.class, req.intent).setup().get();
		if ("?token=t1".equals(query)) { // the site sets its login cookie on a sign-in only
			CookieManager.getInstance().setCookie(UrlConfig.Index_Url, "username=u1");
			CookieManager.getInstance().setCookie(UrlConfig.Index_Url, "sessionid=s1");
			CookieManager.getInstance().setCookie(UrlConfig.Index_Url, "token=t1");
		}
		// Marks the main page so that a later reload shows up in getLastLoadedUrl; the failure
		// test expects this blank page to remain.
		web.loadUrl("about:blank");
		if (query == null) {
			a.onBackPressed();
		} else {
			WebView v = (WebView) a.findViewById(R.id.GSWebView);
			shadowOf(v).getWebViewClient().shouldOverrideUrlLoading(v, WoShareActivity.CALLBACK + query);
		}
		assertTrue(a.isFinishing());
		shadowOf(main).receiveResult(req.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
		return a;
	}

	private Activity signIn() {
		// Loading the login address through the page's client makes MainActivity start the login
		// screen for a result.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, UrlConfig.AuthLogin_Url);
		return answer(shadowOf(main).getNextStartedActivityForResult(), "?token=t1");
	}

	@Test
	public void signInFromAuthLoginPageReloadsTab() {
		Activity a = signIn();
		assertEquals(ParamConfig.LOGIN_SUCCESS.intValue(), shadowOf(a).getResultCode());
		// The token comes from the callback query, while the user name and session come from the
		// cookies set in answer.
		assertEquals("t1", ((WebLoginResult) shadowOf(a).getResultIntent().getSerializableExtra("obj")).getToken());
		assertEquals("u1", ZQCookies.getUserCookie().getUsername());
		assertEquals("s1", ZQCookies.getUserCookie().getSessionid());
		assertEquals(UrlConfig.Index_Url, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void signInErrorOrBackFails() throws Exception {
		signIn();
		// Both the error callback and the back key are checked, each after a fresh request from
		// the page's login call.
		for (String query : new String[] { "?error=denied", null }) {
			page("NativeGetLoginToken");
			IntentForResult req = shadowOf(main).getNextStartedActivityForResult();
			assertEquals(ParamConfig.LOGIN_FAIL.intValue(), shadowOf(answer(req, query)).getResultCode());
			// Even after the sign-in above, a failed attempt must leave no user cookie.
			assertNull(ZQCookies.getUserCookie());
			assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
		}
	}

	@Test
	public void siteCookieAtStartBindsPush() throws Exception {
		// Unbinding first ensures that the bound field is set by the onCreate run below and is not
		// left over from app start.
		ZQPush.getInstance().unBindApp();
		CookieManager.getInstance().setCookie(UrlConfig.Index_Url, "username=u2");
		((MyApplication) main.getApplication()).onCreate();
		// bound is private, so reflection reads it; a non-null value is taken as bound.
		Field bound = ZQPush.class.getDeclaredField("bound");
		bound.setAccessible(true);
		assertNotNull(bound.get(ZQPush.getInstance()));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void shareQrEntryShowsCode() throws Exception {
		// Native graphics lets the QR bitmap really be drawn; the dialog's entry is found by its
		// label string.
		page("NativeShare", "{\"url\":\"http://localhost/site/item.html\",\"title\":\"t\"}");
		ArrayList<View> entries = new ArrayList<View>();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(entries, main.getString(R.string.str_scancode), View.FIND_VIEWS_WITH_TEXT);
		entries.get(0).performClick();
		Intent i = shadowOf(main).getNextStartedActivity();
		assertEquals("http://localhost/site/item.html", i.getStringExtra("share"));
		Share2CodeActivity s = Robolectric.buildActivity(Share2CodeActivity.class, i).setup().get();
		assertNotNull(((BitmapDrawable) ((ImageView) s.findViewById(R.id.layout_img_code)).getDrawable()).getBitmap());
		s.findViewById(R.id.layout_btn_close).performClick();
		assertTrue(s.isFinishing());
		// A redraw while the screen closes must not draw a freed bitmap
		s.findViewById(R.id.layout_img_code).draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
		// An empty share value must make the code screen finish at once.
		i.putExtra("share", "");
		assertTrue(Robolectric.buildActivity(Share2CodeActivity.class, i).setup().get().isFinishing());
	}

	private String pay() throws Exception {
		page("NativeWXPay", "{\"appid\":\"wx1\",\"prepayid\":\"p1\",\"jsCallBackMethod\":\"payDone\"}");
		// The pay request is started from the application context, so it is read from the
		// application shadow and not from MainActivity's.
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, i).setup().get().isFinishing());
		return shadowOf(web).getLastLoadedUrl();
	}

	@Test
	public void payAnswersCancelToPage() throws Exception {
		assertEquals("javascript:payDone('{\"ret\":\"-2\"}')", pay());
		// answer sets the code the pay screen receives. Its starting value, -2, is restored in
		// finally so that later tests get the cancel answer again.
		WXAPIFactory.answer = 0;
		try {
			assertEquals("javascript:payDone('{\"ret\":\"0\"}')", pay());
		} finally {
			WXAPIFactory.answer = -2;
		}
	}

	@Test
	public void uploadSendsImageAndCallsPage() throws Exception {
		ApiServer server = ApiServer.start(80);
		try {
			signIn();
			page("NativeUploadFile", "{\"count\":\"1\",\"jsCallBackMethod\":\"onImg\"}");
			IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
			assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
			File f = new File(main.getCacheDir(), "a.png");
			// Bytes that are not a real PNG show that the file is sent unchanged.
			byte[] img = "not really a png".getBytes();
			Files.write(f.toPath(), img);
			shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
			// The upload does not finish within one looper run, so the loop sleeps and runs the
			// looper until a javascript: URL appears or 10 seconds pass.
			for (long end = System.currentTimeMillis() + 10000; !shadowOf(web).getLastLoadedUrl().startsWith("javascript:") && System.currentTimeMillis() < end;) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			String[] parts = shadowOf(web).getLastLoadedUrl().replace("javascript:onImg('", "").replace("')", "").split("\\\\u");
			StringBuilder url = new StringBuilder(parts[0]);
			for (int k = 1; k < parts.length; k++)
				url.append((char) Integer.parseInt(parts[k].substring(0, 4), 16)).append(parts[k].substring(4));
			assertTrue(url.toString(), url.toString().startsWith("http://localhost"));
			// The file read back from the returned link must equal the bytes that were written.
			assertArrayEquals(img, new URL(url.toString()).openStream().readAllBytes());
		} finally {
			server.stop();
		}
	}
}
