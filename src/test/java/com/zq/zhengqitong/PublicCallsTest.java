/*
 * Drives MyApplication's activity list only through activities built in a known order and reads
 * the list back, then checks image loader start-up and the shared ContactsModel list.
 */
package com.zq.zhengqitong;

import static org.junit.Assert.*;

import android.app.Activity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zq.zhengqitong.config.MyApplication;
import com.zq.zhengqitong.qrcode.ContactsInfo;
import com.zq.zhengqitong.qrcode.ContactsModel;
import com.zq.zhengqitong.qrcode.QRProgressDialogBase;
import com.zq.zhengqitong.usercenter.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MyApplication's activity stack, initImageLoader and ContactsModel, as the screens use them. */
@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {

	@Test
	public void activityStackFollowsTheScreens() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		MyApplication app = (MyApplication) main.getApplication();
		Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		Activity progress = Robolectric.buildActivity(QRProgressDialogBase.class).setup().get();
		// The list now holds main, setting, progress and top, in creation order.
		Activity top = Robolectric.buildActivity(SettingActivity.class).setup().get();

		assertSame(top, app.getLastActivity());
		// getExistActivity yields the earliest match and GetLastActivity the latest;
		// GetLastActivity does not find MainActivity.
		assertSame(setting, app.getExistActivity(SettingActivity.class));
		assertSame(top, app.GetLastActivity(SettingActivity.class));
		assertNull(app.GetLastActivity(MainActivity.class));

		app.finishActivity();
		assertTrue(top.isFinishing());
		// Level 1 finishes the one activity now on top, progress, which leaves setting last.
		app.finishActivityByLevel(1);
		assertTrue(progress.isFinishing());
		assertSame(setting, app.getLastActivity());
		// Here finishOtherActivity finishes everything above main, and AppExit then empties the
		// list.
		app.finishOtherActivity();
		assertTrue(setting.isFinishing());
		assertSame(main, app.getLastActivity());
		app.AppExit();
		assertTrue(main.isFinishing());
		assertNull(app.getLastActivity());
	}

	@Test
	public void imageLoaderAndContactsModel() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((MyApplication) main.getApplication()).initImageLoader(main);
		assertTrue(ImageLoader.getInstance().isInited());

		ContactsInfo info = new ContactsInfo();
		// The list is reached through static calls, so it is cleared first to count from zero
		// whatever other tests added.
		ContactsModel.getContactsList().clear();
		ContactsModel.addContactsInfo(info);
		assertEquals(1, ContactsModel.getContactsList().size());
		ContactsModel.removeContactsInfo(info);
		assertTrue(ContactsModel.getContactsList().isEmpty());
	}
}
