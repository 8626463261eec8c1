/*
 * Shows a dialog without a title, built from common_dialog_layout, with a message and OK and
 * cancel labels, and reports the choice to an IAlertDialogResult.
 */
package com.zq.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zq.common.update.IAlertDialogResult;
import com.zq.zq_common_framework.R;

public class ZQDialogUtil {

	public static void ShowDialog(Activity activity, String msg, String ok, String cancel, final IAlertDialogResult result) {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.common_dialog_layout);
		((TextView) dialog.findViewById(R.id.message)).setText(msg);
		TextView btnOK = (TextView) dialog.findViewById(R.id.btnOK);
		TextView btnCancel = (TextView) dialog.findViewById(R.id.btnCancel);
		btnOK.setText(ok);
		btnCancel.setText(cancel);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before either callback runs.
				dialog.dismiss();
				// Both buttons share this listener; any view other than btnOK counts as cancel.
				if (v.getId() == R.id.btnOK) {
					result.ResultOK();
				} else {
					result.ResultCancel();
				}
			}
		};
		btnOK.setOnClickListener(listener);
		btnCancel.setOnClickListener(listener);
		// Returns at once; the choice arrives later through the callback.
		dialog.show();
	}
}
