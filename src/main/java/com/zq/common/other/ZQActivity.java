/*
 * Starts an activity for a result with the push-left transition, while RightOut applies the
 * push-right transition to the next activity change.
 */
package com.zq.common.other;

import android.app.Activity;
import android.content.Intent;

import com.zq.zq_common_framework.R;

public class ZQActivity {
	public static void ShowActivityForResult(Activity activity, Class<?> cls, int requestCode) {
		activity.startActivityForResult(new Intent(activity, cls), requestCode);
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public static void RightOut(Activity activity) {
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
