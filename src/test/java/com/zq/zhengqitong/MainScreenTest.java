/*
 * Each test builds MainActivity through Robolectric and advances the main looper clock. It then
 * checks which tab fragment shows, which bottom item is coloured and what each tab's web view last
 * loaded. Helpers find tab fragments by tag and bottom items by 1-based position.
 */
package com.zq.zhengqitong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zq.controls.pullrefreshview.PullToRefreshWebView;
import com.zq.controls.viewpager.CustomViewPager;
import com.zq.zhengqitong.config.UrlConfig;
import com.zq.zhengqitong.qrcode.QRScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Tabs, guide, push, network back and the back key, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The 3100 ms idle runs delayed start-up work; as backKeyDuringWelcomeEndsApp shows, a screen
	 * built without it still treats the back key as it does during the welcome phase.
	 */
	private ActivityController<MainActivity> start(Intent intent) {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
		idle(3100);
		return c;
	}

	private static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	private static Fragment tab(MainActivity a, String tag) {
		return a.getFragmentManager().findFragmentByTag(tag);
	}

	private static WebView web(MainActivity a, String tag) {
		return ((PullToRefreshWebView) tab(a, tag).getView().findViewById(R.id.layout_webview)).getRefreshableView();
	}

	/**
	 * Positions are 1-based, so pos 1 is child 0.
	 */
	private static View menu(MainActivity a, int pos) {
		return ((ViewGroup) a.findViewById(R.id.layout_bottom_menu)).getChildAt(pos - 1);
	}

	/**
	 * An item counts as lit when its text colour differs from a reference item: item 2 for pos 1
	 * and item 1 otherwise. For example, lit(a, 4) compares with item 1, so the check holds only
	 * while that reference item is not also lit.
	 */
	private static boolean lit(MainActivity a, int pos) {
		int on = ((TextView) menu(a, pos).findViewById(R.id.item_tv_name)).getCurrentTextColor();
		return on != ((TextView) menu(a, pos == 1 ? 2 : 1).findViewById(R.id.item_tv_name)).getCurrentTextColor();
	}

	private Intent push() {
		// The broadcast is delivered on idle(0). The activity it starts must carry isPush, and
		// callers then use that intent to start or renew MainActivity.
		app.sendBroadcast(new Intent("com.zq.push.MESSAGE").putExtra("url", "http://localhost/msg"));
		idle(0);
		Intent i = shadowOf(app).getNextStartedActivity();
		assertTrue(i.getBooleanExtra("isPush", false));
		return i;
	}

	@Test
	public void tabsSwitchHighlightAndReloadWhenTappedAgain() {
		MainActivity a = start(null).get();
		assertEquals(4, ((ViewGroup) a.findViewById(R.id.layout_bottom_menu)).getChildCount());
		assertTrue(lit(a, 1));
		menu(a, 2).performClick();
		assertTrue(lit(a, 2));
		assertTrue(tab(a, MainActivity.HOME).isHidden());
		assertFalse(tab(a, MainActivity.TOPIC).isHidden());
		assertEquals(UrlConfig.Topic_Url, shadowOf(web(a, MainActivity.TOPIC)).getLastLoadedUrl());
		// After another URL is loaded, tapping the current tab again must reload the tab's own
		// address.
		web(a, MainActivity.TOPIC).loadUrl("http://localhost/other");
		menu(a, 2).performClick();
		assertEquals(UrlConfig.Topic_Url, shadowOf(web(a, MainActivity.TOPIC)).getLastLoadedUrl());
		menu(a, 1).performClick();
		assertTrue(tab(a, MainActivity.TOPIC).isHidden());
		assertTrue(lit(a, 1));
	}

	@Test
	public void guideShownOnFirstStartOnlyAndLastPageTapHidesIt() {
		MainActivity a = start(null).get();
		CustomViewPager pager = (CustomViewPager) a.findViewById(R.id.layout_viewpager);
		assertEquals(View.VISIBLE, pager.getVisibility());
		assertEquals(3, pager.getAdapter().getCount());
		// Jumping to the last of three pages without animation and then idling 100 ms lets the
		// pager lay that page out before any clicks are tried.
		pager.setCurrentItem(2, false);
		idle(100);
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).hasOnClickListeners())
				pager.getChildAt(i).performClick();
		assertEquals(View.GONE, pager.getVisibility());
		// A second start in the same test must no longer show the guide, so the first dismissal
		// has to be remembered.
		a = start(null).get();
		assertEquals(View.GONE, a.findViewById(R.id.layout_viewpager).getVisibility());
	}

	@Test
	public void pushOnColdStartOpensUserCenter() {
		MainActivity a = start(push()).get();
		assertFalse(tab(a, MainActivity.USER).isHidden());
		assertTrue(tab(a, MainActivity.HOME).isHidden());
		assertTrue(lit(a, 4));
	}

	@Test
	public void pushWhileRunningOpensUserCenterRefreshed() {
		ActivityController<MainActivity> c = start(null);
		c.newIntent(push());
		MainActivity a = c.get();
		assertFalse(tab(a, MainActivity.USER).isHidden());
		assertTrue(lit(a, 4));
		assertEquals(UrlConfig.UserCenter_Url, shadowOf(web(a, MainActivity.USER)).getLastLoadedUrl());
	}

	@Test
	public void networkBackReloadsFailedPage() {
		MainActivity a = start(null).get();
		WebView w = web(a, MainActivity.HOME);
		// Error code -2 on the home URL marks it as failed; loading about:blank afterwards lets
		// the later reload be seen.
		shadowOf(w).getWebViewClient().onReceivedError(w, -2, "offline", UrlConfig.Index_Url);
		w.loadUrl("about:blank");
		Robolectric.buildActivity(QRScanActivity.class).setup().get().onBackPressed(); // a closed scanner is not the screen to reload
		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		// A drop to no network followed by wifi is the change that must trigger the reload.
		shadowOf(cm).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle(0);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, true));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle(0);
		assertEquals(UrlConfig.Index_Url, shadowOf(w).getLastLoadedUrl());
	}

	@Test
	public void tabReloadedAfterAnErrorHidesTheErrorView() {
		MainActivity a = start(null).get();
		// Tab 3 is opened once so that its fragment exists, then left so that the error arrives
		// while it is hidden.
		menu(a, 3).performClick();
		menu(a, 1).performClick();
		WebView w = web(a, MainActivity.CART);
		shadowOf(w).getWebViewClient().onReceivedError(w, -2, "offline", UrlConfig.Cart_Url);
		menu(a, 3).performClick();
		assertEquals(View.GONE, tab(a, MainActivity.CART).getView().findViewById(R.id.layout_error).getVisibility());
	}

	@Test
	public void backKeyDuringWelcomeEndsApp() {
		Robolectric.buildActivity(MainActivity.class).setup().get().onBackPressed();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void backKeyLaterEndsAppOnSecondPressWithin2s() {
		MainActivity a = start(null).get();
		a.onBackPressed();
		assertEquals(a.getString(R.string.str_exit_confirm) + a.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
		// After 2.1 s the first press no longer counts, so the next press only warns again; the
		// immediate one after it ends the process.
		idle(2100);
		a.onBackPressed();
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		a.onBackPressed();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		idle(2100);
	}
}
