package com.zq.common.res;

import android.content.Context;

public class ZQResource {

	/** The app's R.id value of a view id name, 0 when absent. */
	public static int getIdByName(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}
}
