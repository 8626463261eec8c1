/*
 * Picker choice passed to openGalleryOrCamera; Gallery is its only value.
 */
package com.zq.common.webview.upload;

public enum UploadTypeEnum {
	Gallery
}
