/*
 * Runs the version check off the main thread and reports to an IVersionUpdate: onUpdatePre first,
 * then exactly one of error, latest, must-update or optional update.
 */
package com.zq.common.update;

import android.app.Activity;
import android.os.AsyncTask;

import com.zq.common.res.ZQPackage;
import com.zq.common.service.natives.AppVersionResult;
import com.zq.common.service.natives.ServiceFactory;

public class ZQAppUpdate {

	// Asks the API server for the newest version and compares its code with the installed one
	public static void updateAppByWebView(final Activity activity, final IVersionUpdate update) {
		new AsyncTask<Void, Void, AppVersionResult>() {
			@Override
			protected void onPreExecute() {
				update.onUpdatePre();
			}

			@Override
			protected AppVersionResult doInBackground(Void... params) {
				return ServiceFactory.getInstance().createNativeService().GetNewVersion();
			}

			@Override
			protected void onPostExecute(AppVersionResult result) {
				if (result == null || result.getData() == null) {
					update.onUpdateError();
				} else if (result.getData().getVersioncode() <= ZQPackage.getPackageCode(activity)) {
					update.onLastVersion();
				} else if (result.getData().isIsMust()) {
					update.onMustUpdate(new VersionInfo(result.getData()));
				} else {
					update.onHasUpdate(new VersionInfo(result.getData()));
				}
			}
		}.execute();
	}
}
