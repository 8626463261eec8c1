package com.zq.common.tool;

import android.content.Context;

import java.io.File;

public class DataCleanManager {

	public static void cleanInternalCache(Context context) {
		deleteContent(context.getCacheDir());
	}

	public static void cleanExternalCache(Context context) {
		deleteContent(context.getExternalCacheDir());
	}

	public static void cleanFiles(Context context) {
		deleteContent(context.getFilesDir());
	}

	// Deletes everything inside dir (dir itself stays); a missing dir is nothing to clean
	private static void deleteContent(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files != null) {
			for (File f : files) {
				deleteContent(f);
				f.delete();
			}
		}
	}
}
