/*
 * Builds real QR images with zxing and starts QRScanActivity on each one as intent data. It then
 * follows what the scan leads to: the result screen, the contacts batch and insert-or-edit intent,
 * the web screen, the clipboard or the empty-code alert. Native graphics mode lets the bitmaps
 * really be drawn, compressed and decoded.
 */
package com.zq.zhengqitong;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.zq.common.createview.CustomerBarResult;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.zhengqitong.qrcode.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private final Application app = RuntimeEnvironment.getApplication();

	// A PNG of the text's QR code (zxing's encoder also takes empty text), as a file Uri.
	private Uri png(String text) throws Exception {
		ByteMatrix m = Encoder.encode(text, ErrorCorrectionLevel.L, Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8")).getMatrix();
		// Adding 8 gives a 4-module white border on each side, and each module is 6 px wide; a
		// 21-module code becomes 29 × 6 = 174 px square.
		int n = m.getWidth() + 8;
		Bitmap b = Bitmap.createBitmap(n * 6, n * 6, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.WHITE);
		Canvas c = new Canvas(b);
		// Only set modules (value 1) are painted, with the default black fill and offset by the
		// 4-module border.
		for (int y = 0; y < m.getHeight(); y++)
			for (int x = 0; x < m.getWidth(); x++)
				if (m.get(x, y) == 1)
					c.drawRect((x + 4) * 6, (y + 4) * 6, (x + 5) * 6, (y + 5) * 6, new Paint());
		File f = tmp.newFile();
		FileOutputStream o = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.PNG, 100, o);
		o.close();
		return Uri.fromFile(f);
	}

	private QRScanActivity scan(String text) throws Exception {
		// The image Uri goes in as intent data, where the scan screen reads it.
		return Robolectric.buildActivity(QRScanActivity.class, new Intent(app, QRScanActivity.class).setData(png(text))).setup().get();
	}

	private ScanResultActivity result() {
		// Opens whatever the scan started last as a ScanResultActivity.
		return Robolectric.buildActivity(ScanResultActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private String webUrl() {
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals(ZQWebviewActivity.class.getName(), i.getComponent().getClassName());
		// Also checks that the started screen is the in-app web view, whose address travels in a
		// CustomerBarResult under "obj".
		return ((CustomerBarResult) i.getSerializableExtra("obj")).getUrl();
	}

	@Test
	public void mecardIsShownAsCardAndSavedToContacts() throws Exception {
		// NOTE holds QQ:888 and the next key is its own field. The screen shows each value alone,
		// while the saved note is expected to join both values on two lines.
		scan("MECARD:N:Li Lei;ORG:ZQ;TITLE:Boss;TEL:123;TEL:456;EMAIL:li@zq.cn;ADR:Road 1;URL:http://zq.cn;NOTE:QQ:888;WEIBO:lilei;;");
		ScanResultActivity r = result();
		View v = r.getWindow().getDecorView();
		// Of the two TEL values, only the first is shown.
		assertEquals("Li Lei|ZQ|Boss|123|li@zq.cn|Road 1|http://zq.cn|888|lilei", String.join("|", text(v, R.id.tv_name), text(v, R.id.tv_org),
				text(v, R.id.tv_til), text(v, R.id.tv_tel), text(v, R.id.tv_Email), text(v, R.id.tv_addr), text(v, R.id.tv_url), text(v, R.id.tv_q), text(v, R.id.tv_weibo)));
		// The screen is given window focus before its button is used, as a shown window would
		// have.
		r.onWindowFocusChanged(true);
		r.findViewById(R.id.btn_goto).performClick();
		PopupWindow pop = shadowOf(app).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		View p = pop.getContentView();
		p.findViewById(R.id.btn_create).performClick();
		// The create button writes through the contacts batch, and each expected value must appear
		// in the recorded operations.
		String ops = shadowOf(app.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY).toString();
		for (String s : new String[] { "Li Lei", "ZQ", "Boss", "123", "li@zq.cn", "Road 1", "http://zq.cn", "QQ:888\n微博:lilei" })
			assertTrue(s, ops.contains(s));
		p.findViewById(R.id.btn_edit).performClick();
		Intent e = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_INSERT_OR_EDIT, e.getAction());
		assertEquals("Li Lei", e.getStringExtra(ContactsContract.Intents.Insert.NAME));
		assertEquals("123", e.getStringExtra(ContactsContract.Intents.Insert.PHONE));
		p.findViewById(R.id.btn_back).performClick();
		assertFalse(pop.isShowing());
	}

	@Test
	public void vcardIsShownAsTextThatOpensItsLinkOrIsCopied() throws Exception {
		scan("BEGIN:VCARD\nFN:Li\nURL:http://zq.cn/v\nEND:VCARD");
		ScanResultActivity r = result();
		// With a link, the main button opens it in the web screen; the back button then closes the
		// result screen.
		assertEquals("访问链接", text(r.getWindow().getDecorView(), R.id.btn_goto));
		r.findViewById(R.id.btn_goto).performClick();
		assertEquals("http://zq.cn/v", webUrl());
		r.findViewById(R.id.layout_btn_back).performClick();
		assertTrue(r.isFinishing());

		scan("BEGIN:VCARD\nFN:Li\nEND:VCARD");
		r = result();
		// Without a link, the raw text is shown and the button copies the whole text to the
		// clipboard.
		assertEquals(View.VISIBLE, r.findViewById(R.id.sv_text).getVisibility());
		assertEquals("复制文本", text(r.getWindow().getDecorView(), R.id.btn_goto));
		r.findViewById(R.id.btn_goto).performClick();
		assertEquals("BEGIN:VCARD\nFN:Li\nEND:VCARD", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void otherTextOpensWebPageAndIsReturned() throws Exception {
		QRScanActivity s = scan("www.zq.cn/a");
		assertEquals("http://www.zq.cn/a", webUrl());
		assertTrue(s.isFinishing());
		assertEquals("http://www.zq.cn/a", shadowOf(s).getResultIntent().getStringExtra("result"));
	}

	@Test
	public void emptyCodeShowsAlertWhoseButtonResumesScanning() throws Exception {
		QRScanActivity s = scan("");
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals("该二维码内容为空！", text(d.getWindow().getDecorView(), com.zq.zq_common_framework.R.id.message));
		// The data is swapped before the alert's button is pressed, because resuming the scan
		// reads the new image and opens its link.
		s.getIntent().setData(png("https://zq.cn"));
		d.findViewById(com.zq.zq_common_framework.R.id.btnCancel).performClick();
		assertFalse(d.isShowing());
		assertEquals("https://zq.cn", webUrl());
	}

	@Test
	public void progressScreensShowTheDialog() {
		QRProgressDialogBase q = Robolectric.buildActivity(QRProgressDialogBase.class).setup().get();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof MyProgressDialog && d.isShowing());
		// The button dismisses the dialog and finishes the screen together.
		q.btnChoose.performClick();
		assertFalse(d.isShowing());
		assertTrue(q.isFinishing());

		q = Robolectric.buildActivity(ProgressDialogSecondDomainName.class, new Intent(app, ProgressDialogSecondDomainName.class).putExtra("url", "http://zq.cn")).setup().get();
		d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// The back key closes the dialog, and the screen finishes on its choose button.
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(d.isShowing());
		q.findViewById(R.id.choose).performClick();
		assertTrue(q.isFinishing());
	}

	@Test
	public void insertOrEditHasNoWebsiteRowWithoutUrl() {
		new AddContacts(app).toExecuteInsertOrEdit(new ContactsInfo());
		// Without a URL, the data list is still attached, just empty.
		assertTrue(shadowOf(app).getNextStartedActivity().getParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA).isEmpty());
	}
}
