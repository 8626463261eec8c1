/*
 * Copies the name, download URL and remark from the server's version data into the value handed to
 * IVersionUpdate. The version code and IsMust are left out.
 */
package com.zq.common.update;

import com.zq.common.service.natives.AppVersionResult;

public class VersionInfo {
	private String versionname, url, remark;

	public VersionInfo(AppVersionResult.AppVersionInfo info) {
		versionname = info.getVersionname();
		url = info.getUrl();
		remark = info.getRemark();
	}

	public String getVersionname() { return versionname; }
	public String getUrl() { return url; }
	public String getRemark() { return remark; }
}
