/*
 * Converts dp to pixels using the display density.
 */
package com.zq.common.screen;

import android.content.Context;

public class ScreenUtils {
	public static int getScreenMotion(Context context, int dp) {
		return dip2px(context, dp);
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 rounds the result: 3dp at density 1.5 gives 4.5, then 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
