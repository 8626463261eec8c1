// Stand-in for the ShareSDK one-key share: what is shared and how the panel looks.
package com.zq.android_framework.sharesdk;

import android.content.Context;

import java.util.List;

public class ShareInfo {
	Context context;
	String appName, code, content, imgUrl, platform, shareTitle, url, webUrl;
	int iconId;
	boolean silent, wechatTitleToContent, hasButton, hasTopTitle;
	OnekeyShareTheme shareTheme;
	List<CustomerPlatform> platforms;

	public void setContext(Context context) { this.context = context; }

	public void setAppName(String appName) { this.appName = appName; }

	public void setCode(String code) { this.code = code; }

	public void setContent(String content) { this.content = content; }

	public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }

	public void setPlatform(String platform) { this.platform = platform; }

	public void setShareTitle(String shareTitle) { this.shareTitle = shareTitle; }

	public void setUrl(String url) { this.url = url; }

	public void setWebUrl(String webUrl) { this.webUrl = webUrl; }

	public void setIconId(int iconId) { this.iconId = iconId; }

	public void setSilent(boolean silent) { this.silent = silent; }

	public void setWechatTitleToContent(boolean b) { wechatTitleToContent = b; }

	public void setHasButton(boolean hasButton) { this.hasButton = hasButton; }

	public void setHasTopTitle(boolean hasTopTitle) { this.hasTopTitle = hasTopTitle; }

	public void setShareTheme(OnekeyShareTheme shareTheme) { this.shareTheme = shareTheme; }

	public void setPlatforms(List<CustomerPlatform> platforms) { this.platforms = platforms; }
}
