package com.zq.common.other;

import android.app.ActivityManager;
import android.content.Context;

public class CommonUtil {

	/** Whether a task of the given package is running. */
	public static boolean getTaskRunning(Context context, String packageName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningTaskInfo task : am.getRunningTasks(100)) {
			if (packageName.equals(task.baseActivity.getPackageName()))
				return true;
		}
		return false;
	}

	/** Ends the app's process. */
	public static void clearMemory() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
