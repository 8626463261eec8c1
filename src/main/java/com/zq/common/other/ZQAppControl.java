/*
 * Keeps a first-launch flag in shared preferences and runs the in-app update. A dialog shows the
 * version name and HTML notes, and OK downloads the package in the background into the app's files
 * directory. On success it starts an install through a content URI, which PackageProvider serves
 * by opening the named file read-only.
 */
package com.zq.common.other;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zq.common.update.VersionInfo;
import com.zq.zq_common_framework.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URL;

public class ZQAppControl {
	private static final String PREFS = "zq_app", GUIDE = "guide_shown", APK = "application/vnd.android.package-archive";

	/**
	 * True until setFirstGuide stores the flag; the two share the same preference file and key.
	 */
	public static boolean isFirstEnter(Context context) {
		return !context.getSharedPreferences(PREFS, 0).getBoolean(GUIDE, false);
	}

	public static void setFirstGuide(Context context) {
		context.getSharedPreferences(PREFS, 0).edit().putBoolean(GUIDE, true).apply();
	}

	// Update dialog: OK downloads the package into the app's files with progress, then starts its install
	public static void ShowUpdateManagerDialog(final Activity activity, final VersionInfo info, Object obj) {
		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.update_layout);
		((TextView) dialog.findViewById(R.id.title)).setText(info.getVersionname());
		((TextView) dialog.findViewById(R.id.message)).setText(Html.fromHtml(info.getRemark()));
		final ProgressBar bar = (ProgressBar) dialog.findViewById(R.id.update_progress);
		final View btnOK = dialog.findViewById(R.id.btnOK);
		dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button stays disabled during the download so one tap runs one task; it is
				// re-enabled only on failure.
				btnOK.setEnabled(false);
				bar.setVisibility(View.VISIBLE);
				new AsyncTask<Void, Integer, File>() {
					@Override
					protected File doInBackground(Void... params) {
						try {
							URLConnection c = new URL(info.getUrl()).openConnection();
							// Each download writes over the same update.apk.
							File file = new File(activity.getFilesDir(), "update.apk");
							InputStream in = c.getInputStream();
							OutputStream out = new FileOutputStream(file);
							byte[] b = new byte[8192];
							// getContentLength is -1 when the server gives no length, and then
							// progress stays at 0; with a length, 4096 of 8192 bytes publishes 50.
							int total = c.getContentLength(), done = 0, n;
							while ((n = in.read(b)) > 0) {
								out.write(b, 0, n);
								done += n;
								publishProgress(total > 0 ? done * 100 / total : 0);
							}
							out.close();
							in.close();
							return file;
						} catch (Exception e) {
							return null;
						}
					}

					@Override
					protected void onProgressUpdate(Integer... values) {
						bar.setProgress(values[0]);
					}

					@Override
					protected void onPostExecute(File file) {
						if (file == null) {
							btnOK.setEnabled(true);
							bar.setVisibility(View.GONE);
							return;
						}
						dialog.dismiss();
						// The URI's authority is the package name plus .update, and its last
						// segment is the file name, which PackageProvider.openFile resolves in the
						// files directory; the flag lets the installer read it.
						activity.startActivity(new Intent(Intent.ACTION_VIEW)
								.setDataAndType(Uri.parse("content://" + activity.getPackageName() + ".update/" + file.getName()), APK)
								.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
					}
				}.execute();
			}
		});
		dialog.show();
	}

	// Hands the downloaded package (in the app's files) to the installer
	public static class PackageProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// Only the last path segment is used, so the file must sit directly in the files
			// directory.
			return ParcelFileDescriptor.open(new File(getContext().getFilesDir(), uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public String getType(Uri uri) {
			// Every URI reports the package-archive MIME type.
			return APK;
		}

		@Override
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			// The provider serves files only: queries return null and the write methods change
			// nothing.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String s, String[] a) {
			return 0;
		}
	}
}
