/*
 * Drives the user-center screens that open from MainActivity's user tab. Before each test, cookies
 * are cleared, AsyncTask work is run on the calling thread, and an ApiServer is started on port
 * 80. Tests stop that server early when they want to see how a screen handles failure. openSetting
 * builds MainActivity, can plant sign-in cookies, opens the fourth bottom tab and clicks the bar's
 * setting button. openAbout goes one screen further, through row 4. next() clicks a view and
 * builds whatever activity that click started. Rows are matched by the Integer tag of a direct
 * child of layout_info.
 */
package com.zq.zhengqitong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.zq.common.createview.CustomerBarAction;
import com.zq.common.webview.utils.ZQCookies;
import com.zq.stubs.server.ApiServer;
import com.zq.zhengqitong.config.UrlConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Scanner;
import java.util.concurrent.Executor;

/** Settings, about us, update, feedback, agreement, version notes and sign-out, from the user tab's setting button. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
	/**
	 * Set to null by stopServer, so a test that stopped it early is not stopped again in tearDown.
	 */
	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		// Each AsyncTask's background part now ends before execute returns. Its completion on the
		// main thread still waits for idle().
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable r) {
				r.run();
			}
		});
		// Every test starts signed out; only openSetting(true) plants the session cookies.
		ZQCookies.clearCookies(RuntimeEnvironment.getApplication());
		server = ApiServer.start(80);
	}

	@After
	public void tearDown() {
		stopServer();
	}

	@Test
	public void settingsRowsSignedOutAndIn() throws Exception {
		// Signed out, rows 2 and 3 and the exit button are absent, and row 1 is present. Signed
		// in, all of them must appear.
		Activity s = openSetting(false);
		assertNull(row(s, 2));
		assertNull(row(s, 3));
		assertNotNull(row(s, 1));
		assertEquals(View.GONE, s.findViewById(R.id.layout_btn_exit).getVisibility());
		s = openSetting(true);
		assertNotNull(row(s, 2));
		assertNotNull(row(s, 3));
		assertEquals(View.VISIBLE, s.findViewById(R.id.layout_btn_exit).getVisibility());
	}

	@Test
	public void clearCache() throws Exception {
		Activity s = openSetting(false);
		// One file goes in the cache dir and one in the files dir; clearing must remove both.
		File cache = new File(s.getCacheDir(), "c"), file = new File(s.getFilesDir(), "f");
		assertTrue(cache.createNewFile() && file.createNewFile());
		// Row 5 only asks first; the dialog's btnOK performs the clearing.
		row(s, 5).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
		assertFalse(cache.exists() || file.exists());
		assertEquals(s.getString(R.string.str_clear_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitSignsOutThenAnEndedSessionFails() throws Exception {
		Activity s = openSetting(true);
		// The first exit, with fresh cookies, must finish the screen, drop the user cookie and set
		// MainActivity's bottom menu tag to 1.
		exit(s);
		assertTrue(s.isFinishing());
		assertNull(ZQCookies.getUserCookie());
		Activity main = ((com.zq.zhengqitong.config.MyApplication) s.getApplication()).getExistActivity(MainActivity.class);
		assertEquals(1, main.findViewById(R.id.layout_bottom_menu).getTag());
		// Planting the same cookie values again and exiting must leave the screen open and toast
		// str_exit_fail.
		s = openSetting(true);
		exit(s);
		assertFalse(s.isFinishing());
		assertEquals(s.getString(R.string.str_exit_fail), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutUsNewestThenServerFailure() throws Exception {
		Activity a = openAbout(false);
		// Signed out, the about screen has no row 4. With no newer version on the server, row 1
		// shows str_last_version.
		assertNull(row(a, 4));
		assertEquals(a.getString(R.string.str_last_version), rightText(a));
		// With the server gone, clicking row 1 (the row whose right text shows the version state)
		// must leave no dialog showing once the looper is idle.
		stopServer();
		row(a, 1).performClick();
		idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aboutUsNewerDownloadsAndInstalls() throws Exception {
		// The server is given version "2.0" with HTML notes. The dialog must show those notes with
		// the tags stripped: "<p>新增<b>发票</b></p>" becomes "新增发票".
		server.addVersion(2, "2.0", "<p>新增<b>发票</b></p>", false, "PK-package".getBytes());
		Activity a = openAbout(false);
		assertEquals("2.0", rightText(a));
		assertEquals("新增发票", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString().trim());
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
		idle();
		// Clicking OK must download the package and start an ACTION_VIEW intent with the APK MIME
		// type. Its data Uri reads back the bytes that were served.
		Intent install = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// "PK-package" contains no whitespace, so Scanner.next() returns the whole payload.
		assertEquals("PK-package", new Scanner(a.getContentResolver().openInputStream(install.getData())).next());
	}

	@Test
	public void feedback() throws Exception {
		// Built with no intent while signed out, the feedback screen finishes at once.
		assertTrue(Robolectric.buildActivity(com.zq.zhengqitong.usercenter.IdeaFeedbackActivity.class).setup().get().isFinishing());
		Activity a = openAbout(true);
		// Row 4 is only present when signed in, so the about screen is opened with cookies.
		Activity f = next(a, row(a, 4));
		EditText et = (EditText) f.findViewById(R.id.layout_et_content);
		// A whitespace-only entry counts as empty: it gives the str_input_ask toast, and the
		// screen stays open.
		et.setText("  ");
		f.findViewById(R.id.layout_tv_ok).performClick();
		assertEquals(f.getString(R.string.str_input_ask), ShadowToast.getTextOfLatestToast());
		et.setText("很好用");
		f.findViewById(R.id.layout_tv_ok).performClick();
		idle();
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertTrue(f.isFinishing());
		// The server records the user name from the planted "username=tom" cookie together with
		// the text that was sent.
		assertArrayEquals(new String[] { "tom", "很好用" }, server.getMessages().get(0));
	}

	@Test
	public void agreementAndVersionNotesThenFailures() throws Exception {
		Activity a = openAbout(false);
		// Row 3 opens the agreement page and row 2 opens the version notes; each must pass the
		// server's HTML to its WebView through loadData.
		assertTrue(loaded(next(a, row(a, 3))).contains("<p>使用本应用即表示同意本协议。</p>"));
		assertTrue(loaded(next(a, row(a, 2))).contains("<p>首个版本</p>"));
		stopServer();
		// Goes through type 3 and then type 2. Resetting the toast first means the str_error toast
		// that is checked comes from that page, and loaded() must be null because no data was
		// loaded.
		for (int type = 3; type >= 2; type--) {
			ShadowToast.reset();
			Activity page = next(a, row(a, type));
			assertNull(loaded(page));
			assertEquals(a.getString(R.string.str_error), ShadowToast.getTextOfLatestToast());
		}
	}

	private void stopServer() {
		if (server != null) {
			server.stop();
		}
		server = null;
	}

	/**
	 * Runs only what is due on the main looper at the current clock time; delayed messages stay
	 * queued.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// MainActivity -> user tab -> the bar's setting button
	private static Activity openSetting(boolean signedIn) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		if (signedIn) {
			// CookieManager is one shared instance, so these cookies are seen by every screen
			// opened afterwards. "username=tom" is the name the feedback test expects the server
			// to record.
			for (String c : new String[] { "username=tom", "sessionid=s1", "token=t1" }) {
				CookieManager.getInstance().setCookie(UrlConfig.Index_Url, c);
			}
		}
		((ViewGroup) main.findViewById(R.id.layout_bottom_menu)).getChildAt(3).performClick();
		// Lets the work posted by the tab click run before the decor view is searched for the
		// setting button.
		idle();
		return next(main, settingButton(main.getWindow().getDecorView()));
	}

	private static Activity openAbout(boolean signedIn) throws Exception {
		Activity s = openSetting(signedIn);
		return next(s, row(s, 4));
	}

	/**
	 * Walks the whole view tree depth-first for a view whose tag is a CustomerBarAction named
	 * "setting"; returns null if none is found.
	 */
	private static View settingButton(View v) {
		if (v.getTag() instanceof CustomerBarAction && ((CustomerBarAction) v.getTag()).getFunName().equals("setting")) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = settingButton(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	// Clicks the view and builds the activity it started
	private static Activity next(Activity from, View click) throws Exception {
		click.performClick();
		// getNextStartedActivity removes the intent it returns. If the click started nothing, i is
		// null and the next line throws.
		Intent i = shadowOf(from).getNextStartedActivity();
		Activity a = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
		idle();
		return a;
	}

	/**
	 * Only direct children of layout_info are checked. The tag must equal a boxed Integer, so a
	 * tag of any other type never matches.
	 */
	private static View row(Activity a, int type) {
		ViewGroup info = (ViewGroup) a.findViewById(R.id.layout_info);
		for (int i = 0; i < info.getChildCount(); i++) {
			if (Integer.valueOf(type).equals(info.getChildAt(i).getTag())) {
				return info.getChildAt(i);
			}
		}
		return null;
	}

	private static String rightText(Activity a) {
		return ((TextView) row(a, 1).findViewById(R.id.item_tv_right)).getText().toString();
	}

	private static String loaded(Activity page) {
		WebView web = (WebView) page.findViewById(R.id.webView);
		// A null last-load record means the page never called loadData, which the failure cases
		// expect.
		return shadowOf(web).getLastLoadData() == null ? null : shadowOf(web).getLastLoadData().data;
	}

	private static void exit(Activity s) throws Exception {
		// Clearing earlier toasts lets the loop below stop on a toast that only this exit
		// produced.
		ShadowToast.reset();
		s.findViewById(R.id.layout_btn_exit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
		// Polls at most 100 times, 50 ms apart (about 5 s), so real time passes for work done off
		// the main looper. It stops early once the screen finishes or any toast appears; if
		// neither happens, the caller's assertions decide the result.
		for (int i = 0; i < 100 && !s.isFinishing() && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(50);
			idle();
		}
	}
}
