// Stand-in for the maker's push SDK: the app's callbacks for messages and binding.
package com.zq.push;

public interface IPushReceiver {
	void onReceive(String url);

	void onBindResult(boolean success);

	void onUnBindResult(boolean success);
}
