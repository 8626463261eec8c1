/*
 * Boots the app the way a launcher would and checks its first screen on a 360x640dp xhdpi display
 * with native graphics. An ApiServer is started on port 80 first, and a finally block stops it so
 * a failed assertion still frees the port. The test advances the main looper past the welcome
 * image and taps away the guide pager if it shows. It then checks the visible texts of the top bar
 * and the bottom menu, and the URL the home WebView last loaded. Last, it draws the decor view
 * into a PNG.
 */
package com.zq.zhengqitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zq.stubs.server.ApiServer;
import com.zq.zhengqitong.config.UrlConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The start command: launches the manifest's launcher, prints what the screen shows and writes target/screenshot.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {

	@Test
	public void startShowsHomeTab() throws Exception {
		// Started before the activity is built, so requests made during setup can already be
		// answered.
		ApiServer server = ApiServer.start(80);
		try {
			// The launch intent comes from the package manager, so the test follows whichever
			// activity the manifest declares as launcher.
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			// setup() takes the activity through creation to a resumed, visible state before any
			// view is looked up.
			Activity activity = Robolectric.buildActivity(
					Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
			View welcome = activity.findViewById(R.id.ibtn_welcome);
			assertEquals(View.VISIBLE, welcome.getVisibility());
			// Advances the paused main looper's clock by 3.5 s in total, running every delayed
			// message due by then; after that the welcome image must be gone.
			ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
			ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
			assertEquals(View.GONE, welcome.getVisibility());
			// First start: the guide shows; go to its last page and tap it, as a user does
			ViewPager guide = (ViewPager) activity.findViewById(R.id.layout_viewpager);
			// The guide is only handled when it is visible, so the assertion after this block
			// holds whether or not this is a first start.
			if (guide.getVisibility() == View.VISIBLE) {
				System.out.println("guide: " + guide.getAdapter().getCount() + " pages, tapped away");
				// Passing false jumps straight to the last page, with no scroll animation that
				// would need further looper time.
				guide.setCurrentItem(guide.getAdapter().getCount() - 1, false);
				// Every child is clicked because a ViewPager's child order need not match its page
				// order, so the last page's view has no fixed index.
				for (int i = 0; i < guide.getChildCount(); i++) {
					guide.getChildAt(i).performClick();
				}
			}
			assertEquals(View.GONE, guide.getVisibility());

			View root = activity.findViewById(R.id.fragmentRoot);
			List<String> titles = new ArrayList<String>();
			texts(activity.findViewById(R.id.layout_top), titles);
			List<String> tabs = new ArrayList<String>();
			texts(activity.findViewById(R.id.layout_bottom_menu), tabs);
			// Takes the first WebView met in a depth-first walk under the fragment root.
			WebView webView = find(root, WebView.class);
			String url = Shadows.shadowOf(webView).getLastLoadedUrl();
			System.out.println("bar: " + titles);
			System.out.println("tabs: " + tabs);
			System.out.println("home tab loaded: " + url);

			assertTrue(titles.contains(activity.getString(R.string.app_name)));
			// Exactly four visible, non-empty TextViews must be found under the bottom menu.
			assertEquals(4, tabs.size());
			assertEquals(UrlConfig.Index_Url, url);

			View decor = activity.getWindow().getDecorView();
			// 720x1280 px is the 360x640dp qualifier at xhdpi (2x), so the layout fills the bitmap
			// one to one.
			decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
			decor.layout(0, 0, 720, 1280);
			Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
			decor.draw(new Canvas(bitmap));
			File out = new File("target/screenshot.png");
			// Creates target/ on the first run, since FileOutputStream does not create missing
			// parent folders.
			out.getParentFile().mkdirs();
			FileOutputStream stream = new FileOutputStream(out);
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			stream.close();
			System.out.println("screenshot: " + out.getAbsolutePath());
		} finally {
			server.stop();
		}
	}

	/**
	 * Appends the text of each visible TextView with non-empty text, in depth-first order. Only
	 * the TextView's own visibility is checked, not its parents', and Buttons count because they
	 * are TextViews.
	 */
	private static void texts(View view, List<String> out) {
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/**
	 * Returns the view itself if it is of the type, otherwise the first match in depth-first
	 * order, or null when there is none.
	 */
	private static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
