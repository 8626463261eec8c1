// Stand-in for the ShareSDK library: start-up; there are no platform keys to load here.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}
}
