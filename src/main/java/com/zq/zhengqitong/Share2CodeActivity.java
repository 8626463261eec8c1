/*
 * Shows the text from the "share" extra as a QR code bitmap and frees that bitmap when the screen
 * is closed or destroyed.
 */
package com.zq.zhengqitong;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zq.common.other.StringUtils;
import com.zenleren.zxing.encode.EncodingHandler;

public class Share2CodeActivity extends BaseActivity implements View.OnClickListener {
	private ImageView layout_img_code;
	private ImageButton layout_btn_close;
	private Bitmap qrCodeBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share2code);
		layout_img_code = (ImageView) findViewById(R.id.layout_img_code);
		layout_btn_close = (ImageButton) findViewById(R.id.layout_btn_close);
		layout_btn_close.setOnClickListener(this);
		String contentString = getIntent().getStringExtra("share");
		if (StringUtils.isEmpty(contentString))
			finishActivity();

		// 350 is the size argument passed to the encoder; a null bitmap leaves the image view
		// empty.
		qrCodeBitmap = EncodingHandler.createQRCode(contentString, 350);
		if (qrCodeBitmap != null) {
			layout_img_code.setImageBitmap(qrCodeBitmap);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.layout_btn_close) {
			// The image is taken off the view, then the bitmap is freed on close. Recycling it again in onDestroy has no effect.
			layout_img_code.setImageDrawable(null);
			if (qrCodeBitmap != null)
				qrCodeBitmap.recycle();
			finishActivity();
		}
	}

	@Override
	public void onDestroy() {
		// Recycling here covers a destroy that happens without the close button.
		if (qrCodeBitmap != null)
			qrCodeBitmap.recycle();
		// Asks the runtime to collect garbage after the bitmap is released, before the base class
		// tears down.
		System.gc();
		super.onDestroy();
	}
}
