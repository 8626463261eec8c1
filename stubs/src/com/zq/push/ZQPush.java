// Stand-in for the maker's push SDK: a message is the broadcast "com.zq.push.MESSAGE" with extra "url".
package com.zq.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

public class ZQPush {
	public static final String ACTION_MESSAGE = "com.zq.push.MESSAGE";
	private static ZQPush instance = new ZQPush();
	private IPushReceiver receiver;
	private ZQPushParam bound;

	public static ZQPush getInstance() {
		return instance;
	}

	public void initialize(Context context, final IPushReceiver pushReceiver) {
		receiver = pushReceiver;
		BroadcastReceiver messages = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				receiver.onReceive(intent.getStringExtra("url"));
			}
		};
		IntentFilter filter = new IntentFilter(ACTION_MESSAGE);
		if (Build.VERSION.SDK_INT >= 33)
			context.registerReceiver(messages, filter, Context.RECEIVER_EXPORTED);
		else
			context.registerReceiver(messages, filter);
	}

	/** Binds this device to the user; a binding needs a user name. */
	public void bindApp(Context context, ZQPushParam param) {
		boolean ok = !TextUtils.isEmpty(param.userName);
		if (ok)
			bound = param;
		receiver.onBindResult(ok);
	}

	/** Drops the binding; fails when there was none. */
	public void unBindApp() {
		boolean ok = bound != null;
		bound = null;
		receiver.onUnBindResult(ok);
	}
}
