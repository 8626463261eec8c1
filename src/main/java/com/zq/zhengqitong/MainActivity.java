/*
 * Main screen with four tab fragments keyed "one" to "four". Each tab shows a ZQWebFragment page
 * and is chosen from a bottom menu whose positions 1 to 4 map to those keys. mPosition records the
 * selected tab and drives reloads after login results, push intents and network changes. At
 * startup a welcome image shows for three seconds and is then hidden, and on first launch guide
 * pages from the assets are shown. Back exits the app, with a forced exit while the welcome image
 * is still up.
 */
package com.zq.zhengqitong;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zq.common.anim.AnimationDemo;
import com.zq.common.createview.CustomerBarResult;
import com.zq.common.fragment.BaseFragmentActivity;
import com.zq.common.other.ZQAppControl;
import com.zq.common.res.XmlBottomMenu;
import com.zq.common.res.ZQViewData;
import com.zq.common.res.ZQXml;
import com.zq.controls.viewpager.CustomViewPager;
import com.zq.controls.viewpager.GuidePageAdapter;
import com.zq.zhengqitong.config.MyApplication;
import com.zq.zhengqitong.config.ParamConfig;
import com.zq.zhengqitong.config.UrlConfig;
import com.zq.zhengqitong.fragment.ZQWebFragment;
import com.zq.zhengqitong.usercenter.SettingActivity;
import com.zq.zhengqitong.util.AppUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 主页面
 */
public class MainActivity extends BaseFragmentActivity {
	public static final String HOME = "one";
	public static final String TOPIC = "two";
	public static final String CART = "three";
	public static final String USER = "four";

	/**
	 * Tab keys in menu order; passed to InitFragment and used as fragment tags, so menu position n
	 * maps to the n-th key.
	 */
	private static List<String> tabFragments = new ArrayList<String>();
	static {
		tabFragments.add(HOME);
		tabFragments.add(TOPIC);
		tabFragments.add(CART);
		tabFragments.add(USER);
	}
	private ImageView ibtn_welcome;
	private LinearLayout layout_bottom_menu;
	private MyApplication application;
	/**
	 * Selected tab, 1 to 4; it starts at home to match the default menu item set in setBottomMenu.
	 */
	private int mPosition = 1;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * 初始化Controls
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		InitFragment(tabFragments, R.id.fragmentRoot, true, null);
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {
		application = (MyApplication) getApplication();
		application.addActivity(this);

		application.initPay(getIntent());

		ibtn_welcome = (ImageView) findViewById(R.id.ibtn_welcome);
		ibtn_welcome.setImageResource(R.drawable.welcome);

		layout_bottom_menu = (LinearLayout) findViewById(R.id.layout_bottom_menu);

		// 设置底部菜单
		setBottomMenu();
		// 启动页面加载(首页)
		turnHomeFragment();
		// 注册网络变更监听器
		application.registerNetworkReceiver();
		// After 3000 ms the runnable checks for a push launch and then posts message 1, which
		// hides the welcome image and loads the guide pages.
		mHandler.postDelayed(runnable, 3000);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				ibtn_welcome.setAnimation(AnimationDemo.hidentAlphaAnimation());
				ibtn_welcome.setVisibility(View.GONE);
				InitGuidePages();
				break;
			}
		}
	};
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// A launch from a push notification moves to the user tab and highlights menu item 4
			// before the welcome image is removed.
			if (getIntent().getBooleanExtra("isPush", false)) {
				turnUserFragment();
				setItemViewStyle(4);
			}
			mHandler.sendEmptyMessage(1);
		}
	};

	private void setBottomMenu() {
		List<XmlBottomMenu> listXML = ZQXml.getXmlBottomMenu(MainActivity.this,
				"XmlMenu.xml");
		// 设置第一项为默认项
		ZQViewData.setBottomMenu(MainActivity.this, layout_bottom_menu, 1,
				listXML, new ZQViewData.IMenuResult() {
					@Override
					public void turnItem(int position) {
						// Positions 1 to 4 map to home, topic, cart and user; any other position
						// is ignored.
						if (position == 1) {
							turnHomeFragment();
						} else if (position == 2) {
							turnTopicFragment();
						} else if (position == 3) {
							turnCartFragment();
						} else if (position == 4) {
							turnUserFragment();
						}
					}
				}, true);
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			default:
				break;
			}
		}
	};

	public void setItemViewStyle(int pos) {
		ZQViewData.setItemViewStyle(MainActivity.this, layout_bottom_menu, pos);
	}

	/**
	 * The fragment reads its tag key and bar settings from these arguments.
	 */
	public ZQWebFragment getWebFragment(String key, CustomerBarResult result) {
		ZQWebFragment fragment = new ZQWebFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("obj", result);
		bundle.putString("key", key);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * 切换首页Fragment
	 */
	public void turnHomeFragment() {
		mPosition = 1;
		// If the tab already shows, it is reloaded with its URL instead of being replaced by a new
		// fragment; the other tab methods follow the same pattern.
		if (GetFragmentVisible(HOME)) {
			ZQWebFragment fragment = (ZQWebFragment) fMgr.findFragmentByTag(HOME);
			fragment.refreshUrl(UrlConfig.Index_Url);
		} else {
			TurnTabFragment(HOME,
					getWebFragment(HOME, AppUtil.getCustomerBarResultByHome(this)));
		}
	}

	/**
	 * 切换主题Fragment
	 */
	public void turnTopicFragment() {
		mPosition = 2;
		if (GetFragmentVisible(TOPIC)) {
			ZQWebFragment fragment = (ZQWebFragment) fMgr.findFragmentByTag(TOPIC);
			fragment.refreshUrl(UrlConfig.Topic_Url);
		} else {
			TurnTabFragment(TOPIC,
					getWebFragment(TOPIC, AppUtil.getCustomerBarResultByTopic(this)));
		}
	}

	/**
	 * 切换购物车Fragment
	 */
	public void turnCartFragment() {
		mPosition = 3;
		if (GetFragmentVisible(CART)) {
			ZQWebFragment fragment = (ZQWebFragment) fMgr.findFragmentByTag(CART);
			fragment.refreshUrl(UrlConfig.Cart_Url);
		} else {
			TurnTabFragment(CART,
					getWebFragment(CART, AppUtil.getCustomerBarResultByCart(this)));
		}
	}

	/**
	 * 切换会员中心Fragment
	 */
	public void turnUserFragment() {
		mPosition = 4;
		if (GetFragmentVisible(USER)) {
			ZQWebFragment fragment = (ZQWebFragment) fMgr.findFragmentByTag(USER);
			fragment.refreshUrl(UrlConfig.UserCenter_Url);
		} else {
			TurnTabFragment(USER,
					getWebFragment(USER, AppUtil.getCustomerBarResultByUser(this)));
		}
	}

	/**
	 * 切换到会员中心Fragment，启动设置
	 */
	public void turnUserFragmentAndSetting() {
		mPosition = 4;
		if (GetFragmentVisible(USER)) {
			ZQWebFragment fragment = (ZQWebFragment) fMgr.findFragmentByTag(USER);
			fragment.refreshUrl(UrlConfig.UserCenter_Url);
			// When the user tab already shows, settings is started through the fragment, which
			// routes the result to that fragment. Otherwise the activity starts it with request
			// code 1.
			fragment.startActivityForResult(new Intent(this, SettingActivity.class), 1);
		} else {
			TurnTabFragment(USER,
					getWebFragment(USER, AppUtil.getCustomerBarResultByUser(this)));
			this.startActivityForResult(new Intent(this, SettingActivity.class), 1);
		}
	}

	/**
	 * 先加载用户中心，然后打开新页面
	 */
	public void turnUserFragmentAndNewOpen(String url) {
		mPosition = 4;
		if (GetFragmentVisible(USER)) {
			ZQWebFragment fragment = (ZQWebFragment) fMgr.findFragmentByTag(USER);
			fragment.refreshUrl(UrlConfig.UserCenter_Url);
			// Both branches show the user tab first and then open the given URL in a new web view
			// titled "订单".
			AppUtil.startWebViewActivity(this, url, "订单");
		} else {
			TurnTabFragment(USER,
					getWebFragment(USER, AppUtil.getCustomerBarResultByUser(this)));
			AppUtil.startWebViewActivity(this, url, "订单");
		}
	}

	/**
	 * 登录后返回页面的场景：
	 * <p>
	 * 1.根据主页面定义的tab标识位重新加载页面
	 */
	public void turnLoginSuccessResult() {
		// Reloads the tab that was selected before login, using the same methods the menu uses.
		if (mPosition == 1) {
			turnHomeFragment();
		} else if (mPosition == 2) {
			turnTopicFragment();
		} else if (mPosition == 3) {
			turnCartFragment();
		} else if (mPosition == 4) {
			turnUserFragment();
		}
	}
	/**
	 * 根据标识位重新刷新当前Fragment
	 */
	public void turnRefreshFragment() {
		// Uses refreshWebView rather than refreshUrl. If mPosition is outside 1 to 4 or the
		// fragment is missing, nothing is refreshed.
		ZQWebFragment fragment = null;
		String url = null;
		if (mPosition == 1) {
			fragment = (ZQWebFragment) fMgr.findFragmentByTag(HOME);
			url = UrlConfig.Index_Url;
		} else if (mPosition == 2) {
			fragment = (ZQWebFragment) fMgr.findFragmentByTag(TOPIC);
			url = UrlConfig.Topic_Url;
		} else if (mPosition == 3) {
			fragment = (ZQWebFragment) fMgr.findFragmentByTag(CART);
			url = UrlConfig.Cart_Url;
		} else if (mPosition == 4) {
			fragment = (ZQWebFragment) fMgr.findFragmentByTag(USER);
			url = UrlConfig.UserCenter_Url;
		}
		if (fragment != null)
			fragment.refreshWebView(url);
	}

	/**
	 * 初始化用户引导页面
	 */
	private void InitGuidePages() {
		// 用户第一次进入
		if (ZQAppControl.isFirstEnter(MainActivity.this)) {
			String[] flLists = null;
			try {
				// 获取guide路径下所有文件
				flLists = getAssets().list("guide");
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			// With no guide assets the pager stays hidden and the first-launch flag is not
			// recorded here.
			if (flLists == null || flLists.length == 0) {
				return;
			}
			final CustomViewPager layout_viewpager = (CustomViewPager) findViewById(R.id.layout_viewpager);
			layout_viewpager.setVisibility(View.VISIBLE);
			List<View> pageViews = new ArrayList<View>();
			for (int i = 0; i < flLists.length; i++) {
				ImageView img = new ImageView(MainActivity.this);
				img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
				img.setScaleType(ImageView.ScaleType.FIT_XY);
				// Each asset file becomes one full-screen page, in the order the listing returns.
				String path = String.format("guide/%s", flLists[i]);
				InputStream stream = null;
				try {
					stream = getAssets().open(path);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Drawable drawable = Drawable.createFromStream(stream, null);
				try {
					if (stream != null)
						stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				img.setImageDrawable(drawable);
				// Only a tap on the last page records that the guide was seen and hides the pager,
				// so the guide keeps appearing on later launches until that happens.
				if (i == flLists.length - 1) {
					// 如果是最后一个的话，点一下浏览隐藏
					img.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ZQAppControl.setFirstGuide(MainActivity.this);
							layout_viewpager.setAnimation(AnimationDemo
									.outToLeftAnimation());
							layout_viewpager.setVisibility(View.GONE);
						}
					});
				}
				pageViews.add(img);
			}
			layout_viewpager.setAdapter(new GuidePageAdapter(pageViews));
		}
	}

	@Override
	public void onBackPressed() {
		// 欢迎页面
		if (ibtn_welcome.isShown()) {
			AppUtil.Instance().ForceExit(getApplicationContext());
		} else {
			AppUtil.Instance().ExitApp(getApplicationContext(),
					getString(R.string.app_name));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Login success reloads the current tab; login failure only re-highlights the menu item
		// for mPosition.
		if (resultCode == ParamConfig.LOGIN_SUCCESS) {
			turnLoginSuccessResult();
		} else if (resultCode == ParamConfig.LOGIN_FAIL) {
			setItemViewStyle(mPosition);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void setNetworkView() {
		// If mPosition is outside 1 to 4 the tag stays empty and no fragment is found.
		String tag = "";
		switch (mPosition) {
		case 1:
			tag = HOME;
			break;
		case 2:
			tag = TOPIC;
			break;
		case 3:
			tag = CART;
			break;
		case 4:
			tag = USER;
			break;
		}
		ZQWebFragment fragment = (ZQWebFragment) fMgr.findFragmentByTag(tag);
		if (fragment != null) {
			fragment.setNetworkView();
		}
	}

	/**
	 * 消息推送回调处理
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A push intent that arrives while running goes to the user tab; turnUserFragment sets
		// mPosition to 4, so turnRefreshFragment then reloads the user web view.
		if (intent.getBooleanExtra("isPush", false)) {
			turnUserFragment();
			setItemViewStyle(4);
			turnRefreshFragment();
		}
	}
}
