/*
 * Holds the settings that NativeService calls read. appId is sent as appid, and api_Url is the
 * base that each endpoint name is appended to; the upload helper reads it too. appUseAgree,
 * appVersino and appMessage are endpoint names, and appPlatform is the platform value for the
 * version check. namespace_url is stored and returned.
 */
package com.zq.common.service.natives;

public class NativeServiceParams {
	private int appId;
	private String namespace_url, api_Url, appUseAgree, appVersino, appMessage, appPlatform;

	public int getAppId() { return appId; }
	public void setAppId(int appId) { this.appId = appId; }
	public String getNamespace_url() { return namespace_url; }
	public void setNamespace_url(String namespace_url) { this.namespace_url = namespace_url; }
	public String getApi_Url() { return api_Url; }
	public void setApi_Url(String api_Url) { this.api_Url = api_Url; }
	public String getAppUseAgree() { return appUseAgree; }
	public void setAppUseAgree(String appUseAgree) { this.appUseAgree = appUseAgree; }
	public String getAppVersino() { return appVersino; }
	public void setAppVersino(String appVersino) { this.appVersino = appVersino; }
	public String getAppMessage() { return appMessage; }
	public void setAppMessage(String appMessage) { this.appMessage = appMessage; }
	public String getAppPlatform() { return appPlatform; }
	public void setAppPlatform(String appPlatform) { this.appPlatform = appPlatform; }
}
