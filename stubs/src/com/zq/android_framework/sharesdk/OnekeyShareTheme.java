// Stand-in for the ShareSDK one-key share: the panel's theme.
package com.zq.android_framework.sharesdk;

public enum OnekeyShareTheme {
	CLASSIC
}
