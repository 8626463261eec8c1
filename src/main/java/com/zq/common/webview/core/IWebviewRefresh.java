/*
 * Told when a reload started with notify set has finished loading.
 */
package com.zq.common.webview.core;

public interface IWebviewRefresh {
	void refreshSuccess();
}
