/*
 * Session id and project type that an upload sends to the server's UploadImage, supplied through
 * open.
 */
package com.zq.common.webview.upload;

import com.zq.common.count.ZQCount;

public class WebViewUploadParams {
	private String sessionid;
	private ZQCount.ProjectType projectType;

	public WebViewUploadParams(String sessionid, ZQCount.ProjectType projectType) {
		this.sessionid = sessionid;
		this.projectType = projectType;
	}

	public String getSessionid() { return sessionid; }

	public ZQCount.ProjectType getProjectType() { return projectType; }
}
