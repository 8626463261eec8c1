/*
 * Helper for image uploads from the web page. open stores the upload params and listener and asks
 * the listener to show its dialog, and openGalleryOrCamera starts the picker. The host's
 * onActivityResult hands the picked image back here, and the upload runs on a new thread.
 */
package com.zq.common.webview.upload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zq.common.service.natives.ServiceFactory;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Picks an image and POSTs its bytes to the API server's UploadImage; answers on the main thread. */
public class WebViewImageUploadHelper {
	public static final int REQUEST_CODE = 9001;
	private static WebViewImageUploadHelper instance;
	private Context context;
	private WebViewUploadParams params;
	private IWebViewUploadListener listener;

	/**
	 * One instance per process. Each call swaps in the given context, so the latest caller's
	 * context is used for the picker and the content resolver.
	 */
	public static WebViewImageUploadHelper getInstance(Context context) {
		if (instance == null)
			instance = new WebViewImageUploadHelper();
		instance.context = context;
		return instance;
	}

	public void open(String count, WebViewUploadParams params, IWebViewUploadListener listener) {
		this.params = params;
		this.listener = listener;
		listener.onUploadShowDialog();
	}

	public void openGalleryOrCamera(UploadTypeEnum type) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		((Activity) context).startActivityForResult(intent, REQUEST_CODE);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK)
			return;
		final Uri uri = data.getData();
		// The listener is captured now, so a later open with another listener does not redirect
		// this upload's answer.
		final IWebViewUploadListener l = listener;
		final Handler handler = new Handler(Looper.getMainLooper());
		l.onUploadStart();
		new Thread(new Runnable() {
			@Override
			public void run() {
				String url = null;
				try {
					url = upload(uri);
				} catch (Exception e) {
					e.printStackTrace();
				}
				final String imgUrl = url;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (imgUrl == null)
							l.onUploadError();
						else
							l.onUploadSuccess(imgUrl);
					}
				});
			}
		}).start();
	}

	private String upload(Uri uri) throws Exception {
		byte[] body = read(context.getContentResolver().openInputStream(uri));
		// The query carries the URL-encoded sessionid and the project type's GetEnumValue; the
		// image bytes are sent as the raw POST body.
		HttpURLConnection conn = (HttpURLConnection) new URL(ServiceFactory.getInstance().getParams().getApi_Url()
				+ "UploadImage?sessionid=" + URLEncoder.encode(params.getSessionid(), "UTF-8")
				+ "&type=" + params.getProjectType().GetEnumValue()).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.getOutputStream().write(body);
		JSONObject json = new JSONObject(new String(read(conn.getInputStream()), "UTF-8"));
		// Data is the image URL only when IsSuccess is true. A false flag gives null, which the
		// main thread reports as onUploadError.
		return json.optBoolean("IsSuccess") ? json.getString("Data") : null;
	}

	private static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		in.close();
		return out.toByteArray();
	}
}
