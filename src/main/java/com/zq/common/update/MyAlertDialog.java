/*
 * Non-cancellable dialog built from the alertdialog layout; it shows itself as soon as it is
 * constructed.
 */
package com.zq.common.update;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zq.zq_common_framework.R;

public class MyAlertDialog extends Dialog {

	public MyAlertDialog(Context context) {
		super(context);
		setContentView(R.layout.alertdialog);
		setCancelable(false);
		// Because show() runs here, callers set the message and the button on a dialog that is
		// already visible.
		show();
	}

	public void setMessage(String message) {
		((TextView) findViewById(R.id.message)).setText(message);
	}

	/**
	 * Only the cancel button is configured; its listener decides whether the dialog closes.
	 */
	public void setNegativeButton(String text, View.OnClickListener listener) {
		Button b = (Button) findViewById(R.id.btnCancel);
		b.setText(text);
		b.setOnClickListener(listener);
	}
}
