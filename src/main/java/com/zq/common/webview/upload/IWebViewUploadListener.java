/*
 * Stages of an image upload: the picker dialog, the start, a failure, and the returned image URL.
 */
package com.zq.common.webview.upload;

public interface IWebViewUploadListener {
	void onUploadStart();

	void onUploadError();

	void onUploadSuccess(String imgUrl);

	void onUploadShowDialog();
}
