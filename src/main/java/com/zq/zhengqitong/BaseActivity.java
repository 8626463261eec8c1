/*
 * Base web-view screen that registers itself with MyApplication's activity list and hands
 * finishing and popping off to the application and AppUtil.
 */
package com.zq.zhengqitong;

import com.zq.common.js.bean.PopLevel;
import com.zq.common.webview.BaseWebViewActivity;
import com.zq.zhengqitong.config.MyApplication;
import com.zq.zhengqitong.config.UrlConfig;
import com.zq.zhengqitong.util.AppUtil;

public class BaseActivity extends BaseWebViewActivity {
	protected MyApplication application;

	@Override
	public void initApplication() {
		application = (MyApplication) getApplication();
		application.addActivity(this);
	}

	@Override
	public void finishActivity() {
		application.finishActivity();
	}

	/**
	 * 去订单中心
	 */
	@Override
	public void turnOrderPage() {
		// Closes every other tracked activity and then takes the MainActivity that is still open.
		application.finishOtherActivity();
		MainActivity activity = (MainActivity) application
				.getExistActivity(MainActivity.class);
		// payState comes from the base class: 2 only switches to the user tab, while any other
		// value also opens the order page in a new web view.
		if (payState == 2) {
			activity.turnUserFragment();
		} else {
			activity.turnUserFragmentAndNewOpen(UrlConfig.Order_Url);
		}
		activity.setItemViewStyle(4);
	}

	@Override
	public void popActivity(PopLevel popLevel) {
		AppUtil.popActivity(this, popLevel);
	}
}
