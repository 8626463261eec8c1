/*
 * Subclass of the platform Toast whose ToastMessage shows short text in one call.
 */
package com.zq.common.other;

import android.content.Context;

public class Toast extends android.widget.Toast {

	public Toast(Context context) {
		super(context);
	}

	public static void ToastMessage(Context context, String msg) {
		makeText(context, msg, LENGTH_SHORT).show();
	}
}
