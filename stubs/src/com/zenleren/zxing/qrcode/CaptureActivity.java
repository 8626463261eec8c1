// Stand-in for the zxing camera scanner: "sees" the image given as the intent's data (content/file Uri) and decodes it with zxing core.
package com.zenleren.zxing.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;

public class CaptureActivity extends Activity {

	protected Button btnScanLog;
	private Uri decoded;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(getResources().getIdentifier("capture", "layout", getPackageName()));
		btnScanLog = (Button) findViewById(getResources().getIdentifier("btn_scanlog", "id", getPackageName()));
	}

	// Scanning (re)starts on resume: a code not yet handed on is decoded.
	@Override
	protected void onResume() {
		super.onResume();
		Uri uri = getIntent().getData();
		if (uri == null || uri.equals(decoded))
			return;
		String text;
		try {
			Bitmap b = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
			int w = b.getWidth(), h = b.getHeight();
			int[] px = new int[w * h];
			b.getPixels(px, 0, w, 0, 0, w, h);
			text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px))),
					Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
		} catch (Exception e) {
			// no readable code in view: keep waiting
			return;
		}
		decoded = uri;
		handleDecode(text);
	}

	public void handleDecode(String rawResult) {
		setResult(RESULT_OK, new Intent().putExtra("result", rawResult));
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
