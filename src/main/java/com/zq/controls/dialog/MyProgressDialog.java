/*
 * Untitled dialog with a spinner and a message, which defaults to a loading text when msg is null.
 * A touch outside does not close it, and setBackClick can tie the back key to cancelling an
 * AsyncTask.
 */
package com.zq.controls.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MyProgressDialog extends Dialog {

	public MyProgressDialog(Context context, String msg) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setPadding(40, 40, 40, 40);
		layout.addView(new ProgressBar(context));
		TextView tv = new TextView(context);
		tv.setText(msg == null ? "加载中..." : msg);
		tv.setPadding(30, 30, 0, 0);
		layout.addView(tv);
		setContentView(layout);
		setCanceledOnTouchOutside(false);
	}

	// Back cancels the task (interrupting it when asked) and closes the dialog.
	public void setBackClick(final Dialog dialog, final AsyncTask<?, ?, ?> task, final boolean mayInterrupt) {
		// The listener goes on the dialog passed in, which need not be this one.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
				// Only the release of back is handled, so one press cancels once; other keys fall
				// through to the dialog.
				if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP)
					return false;
				if (task != null)
					task.cancel(mayInterrupt);
				dialog.dismiss();
				return true;
			}
		});
	}
}
