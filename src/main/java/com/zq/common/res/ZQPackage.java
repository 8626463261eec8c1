/*
 * Reads the app's own version code, version name and package name from the package manager.
 */
package com.zq.common.res;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class ZQPackage {

	public static int getPackageCode(Context context) {
		return info(context).versionCode;
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	public static String getPackageVersion(Context context) {
		return info(context).versionName;
	}

	private static PackageInfo info(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// The lookup is for the app's own package, so the checked exception is rethrown
			// unchecked rather than declared.
			throw new RuntimeException(e);
		}
	}
}
