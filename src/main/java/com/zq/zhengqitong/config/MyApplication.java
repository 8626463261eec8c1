/*
 * Application-wide setup and shared state for the app. At startup it loads the URL and service
 * settings from XmlUrl.xml into UrlConfig and ServiceFactory. It then registers the native
 * handlers that web pages call through ZQAndroidJsSingleton and starts push, binding it to the
 * logged-in user. It also keeps a stack of open activities that screens add themselves to, which
 * the push handler and the network receiver use to close screens or reach the top one.
 */
package com.zq.zhengqitong.config;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.zq.common.count.ZQCount;
import com.zq.common.createview.CustomerBarResult;
import com.zq.common.js.bean.MapNaviResult;
import com.zq.common.js.bean.NativeJumpInfo;
import com.zq.common.js.bean.PopLevel;
import com.zq.common.js.bean.ShareParam;
import com.zq.common.js.bean.WXPayParams;
import com.zq.common.js.interfaces.IAndroidJs;
import com.zq.common.js.interfaces.ZQAndroidJsSingleton;
import com.zq.common.other.CommonUtil;
import com.zq.common.other.NetworkStateUtils;
import com.zq.common.other.StringUtils;
import com.zq.common.other.ZQActivity;
import com.zq.common.res.XmlMenu;
import com.zq.common.res.ZQPackage;
import com.zq.common.res.ZQXml;
import com.zq.common.service.MobileNetService;
import com.zq.common.service.natives.NativeServiceParams;
import com.zq.common.service.natives.ServiceFactory;
import com.zq.common.webview.bean.WebUser;
import com.zq.common.webview.upload.IWebViewUploadListener;
import com.zq.common.webview.upload.UploadTypeEnum;
import com.zq.common.webview.upload.WebViewImageUploadHelper;
import com.zq.common.webview.upload.WebViewUploadParams;
import com.zq.common.webview.utils.ZQCookies;
import com.zq.common.webview.utils.ZQWebViewUtils;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.push.IPushReceiver;
import com.zq.push.ZQPush;
import com.zq.push.ZQPushParam;
import com.zq.wxpay.WXPayUtils;
import com.zq.zhengqitong.LoginWoShareActivity;
import com.zq.zhengqitong.MainActivity;
import com.zq.zhengqitong.R;
import com.zq.zhengqitong.ZQWebviewActivity;
import com.zq.zhengqitong.qrcode.QRScanActivity;
import com.zq.zhengqitong.util.AppUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class MyApplication extends Application {

	private final String TAG = MyApplication.class.getSimpleName();
	
	private String rootUrl;
	/**
	 * Last known connectivity, read at startup and updated by mReceiver; only a change from false
	 * to true makes the receiver refresh the top screen.
	 */
	private boolean mNetworkConnection = false;
	
	@Override
	public void onCreate() {
		super.onCreate();
		ShareSDK.initSDK(this);
		MobileNetService.getInstance().initialize(ZQPackage.getPackageCode(this), 1000 * 60);
		mNetworkConnection = NetworkStateUtils.isNetworkConnected(this);
		// initUrls must run before initPush, because bindApp reads UrlConfig.Push_MD5Key, which is
		// only filled from entry type 30 of XmlUrl.xml.
		initUrls();
		initAndroidJs();
		initPush();
	}
	private void initPush() {
		ZQPush.getInstance().initialize(getApplicationContext(), new IPushReceiver() {
			@Override
			public void onReceive(String url) {
				// When the app's task is already running, every screen above MainActivity is
				// closed first, so MainActivity receives the push URL in its extras with no other
				// page above it.
				if (CommonUtil.getTaskRunning(getApplicationContext(), ZQPackage.getPackageName(getApplicationContext()))) {
					finishOtherActivity();
					Intent intent = new Intent(getApplicationContext(), MainActivity.class);
					// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
					// application context rather than from an activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("pushUrl", url);
					intent.putExtra("isPush", true);
					startActivity(intent);
				} else {
					Intent intent = new Intent(getApplicationContext(), MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("pushUrl", url);
					intent.putExtra("isPush", true);
					startActivity(intent);
				}
			}
			
			@Override
			public void onBindResult(boolean success) {
				
			}
			
			@Override
			public void onUnBindResult(boolean success) {
				
			}
		});
		// Push is bound to a user only when a saved cookie holds a non-empty username.
		WebUser user = ZQCookies.getUserCookie();
		if (user != null && !TextUtils.isEmpty(user.getUsername())) {
			ZQPush.getInstance().bindApp(this, new ZQPushParam(ZQCount.ProjectType.KylinLife.GetEnumValue(), user.getUsername(), UrlConfig.Push_MD5Key));
		}
	}
	
	/**
	 * Reads XmlUrl.xml menu entries by Type: 1 to 10 overwrite UrlConfig page URLs, 21 to 27 fill
	 * the native service parameters, and 30 sets the push key. Other types are ignored.
	 */
	private void initUrls() {
		NativeServiceParams params = new NativeServiceParams();
		List<XmlMenu> list = ZQXml.getXmlMenu(this, "XmlUrl.xml");
		if (list != null) {
			for (XmlMenu menu : list) {
				// Entries with an empty LinkUrl are skipped, so the matching field keeps its
				// default.
				if (!TextUtils.isEmpty(menu.LinkUrl)) {
					switch (menu.Type) {
					case 1:UrlConfig.Index_Url = menu.LinkUrl;break;// 首页
					case 2:UrlConfig.Topic_Url = menu.LinkUrl;break;// 专题
					case 3:UrlConfig.Cart_Url = menu.LinkUrl;break;// 购物车
					case 4:UrlConfig.UserCenter_Url = menu.LinkUrl;break;// 个人中心
					case 5:UrlConfig.Search_Url = menu.LinkUrl;break;// 搜索
					case 6:UrlConfig.Order_Url = menu.LinkUrl;break;//订单
					case 7:UrlConfig.AuthLogin_Url = menu.LinkUrl;break;// 登录
					case 8:UrlConfig.Msg_Setting_Url = menu.LinkUrl;break;// 消息通知
					case 9:UrlConfig.LoginPwd_Url = menu.LinkUrl;break;// 修改登录密码
					case 10:UrlConfig.PayPwd_Url = menu.LinkUrl;break;// 支付密码
					
					// The app ID is read with StringUtils.SafeInt, which is given
					// ParamConfig.AppID (2) as its second argument.
					case 21:params.setAppId(StringUtils.SafeInt(menu.LinkUrl, ParamConfig.AppID));break;
					case 22:params.setNamespace_url(menu.LinkUrl);break;
					case 23:params.setApi_Url(menu.LinkUrl);break;
					case 24:params.setAppUseAgree(menu.LinkUrl);break;
					case 25:params.setAppVersino(menu.LinkUrl);break;
					case 26:params.setAppMessage(menu.LinkUrl);break;
					case 27:params.setAppPlatform(menu.LinkUrl);break;
					
					case 30:UrlConfig.Push_MD5Key = menu.LinkUrl;break;
					}
				}
			}
		}
		// The service factory is initialized even when the file yields no list, in which case it
		// gets a fresh, unfilled params object.
		ServiceFactory.getInstance().initialize(params);
		ZQCookies.setSiteUrl(UrlConfig.Index_Url);
	}
	/**
	 * Each method answers a native call made from a web page. Several are left empty, so those
	 * calls do nothing.
	 */
	private void initAndroidJs() {
		ZQAndroidJsSingleton.getInstance().initialize(new IAndroidJs() {
			@Override
			public void NativeSetTitle(String title) {
				
			}
			
			@Override
			public void NativeShare(Context context,ShareParam shareParam) {
				if (shareParam != null) {
					AppUtil.ShareSDK(context, shareParam.getUrl(), shareParam.getTitle(), shareParam.getContent(), shareParam.getImage());
				}
			}
			
			@Override
			public void NativeScan(Context context) {
				// The context must be an Activity, or the cast throws; the scanner and the login
				// screen are both started for result with request code 1.
				ZQActivity.ShowActivityForResult((Activity)context, QRScanActivity.class, 1);
			}
			
			@Override
			public void NativeGetLoginToken(Context context) {
				ZQActivity.ShowActivityForResult((Activity)context, LoginWoShareActivity.class, 1);
			}
			
			@Override
			public void NativeGetLocation(WebView webView,String jsCallBackMethod) {
				
			}
			
			@Override
			public void NativeExitApp(WebView webView) {
				
			}
			
			@Override
			public void NativeUploadFile(final WebView webView,String count,final String jsCallBackMethod) {
				// Uploads need a logged-in user, because the upload parameters carry the cookie's
				// session id.
				WebUser user = ZQCookies.getUserCookie();
				if (user != null) {
					final MyProgressDialog dialog = new MyProgressDialog(webView.getContext(), null);
					WebViewImageUploadHelper.getInstance(webView.getContext()).open(count, new WebViewUploadParams(user.getSessionid(), ZQCount.ProjectType.KylinLife), new IWebViewUploadListener() {
						@Override
						public void onUploadStart() {
							// The guard stops the same dialog from being shown twice.
							if (!dialog.isShowing()) {
								dialog.show();
							}
						}
						
						@Override
						public void onUploadError() {
							dialog.cancel();
						}
						
						@Override
						public void onUploadSuccess(String imgUrl) {
							dialog.cancel();
							// The image URL is escaped before it goes into the single-quoted
							// JavaScript argument, so a quote in it cannot end the string early.
							webView.loadUrl(String.format("javascript:%s('%s')",jsCallBackMethod,escapeJsString(imgUrl)));
						}
						
						@Override
						public void onUploadShowDialog() {
							// When the helper asks for a picker, the gallery is opened directly.
							WebViewImageUploadHelper.getInstance(webView.getContext()).openGalleryOrCamera(UploadTypeEnum.Gallery);
						}
					});
				}
			}
			
			@Override
			public void NativeWXPay(WebView webView,WXPayParams wxPayParams) {
				// The field values are copied from the web bean to the payment library's own
				// WXPayParams type; the JS package field maps to setPackageValue.
				com.zq.wxpay.WXPayParams params = new com.zq.wxpay.WXPayParams();
				params.setAppid(wxPayParams.getAppid());
				params.setNoncestr(wxPayParams.getNoncestr());
				params.setPackageValue(wxPayParams.getPackage());
				params.setPartnerid(wxPayParams.getPartnerid());
				params.setPrepayid(wxPayParams.getPrepayid());
				params.setSign(wxPayParams.getSign());
				params.setTimestamp(wxPayParams.getTimestamp());
				WXPayUtils.getInstance().pay(webView,wxPayParams.getJsCallBackMethod(),params);
			}
			
			@Override
			public void NativeMapNavi(Context context,MapNaviResult mapNaviResult) {
				
			}
			
			@Override
			public void YtNativeOpenUrl(Context context,CustomerBarResult customerBarResult) {
				if (customerBarResult != null) {
					ZQWebViewUtils.startWebViewActivity(context, ZQWebviewActivity.class, customerBarResult);
				}
			}
			
			@Override
			public void YtNativeJump2(Context context,NativeJumpInfo jumpUrlResult) {
				if (jumpUrlResult != null) {
					AppUtil.jumpActivity(context, jumpUrlResult);
				}
			}
			
			@Override
			public void YtNativePop2(Context context,PopLevel popLevelResult) {
				if (popLevelResult != null) {
					AppUtil.popActivity(context, popLevelResult);
				}
			}
		});
	}
	private static String escapeJsString(String value) {
		if (value == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(value.length() * 2);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

	/**
	 * The payment result goes back to the page's callback as a JSON string: ret "0" for success,
	 * "-1" for an error and "-2" for a cancel.
	 */
	public void initPay(final Intent intent) {
		WXPayUtils.getInstance().initialize(this, "YOUR_WX_APP_ID", new WXPayUtils.IWXPayResult() {
			@Override
			public void payError(WebView webView,String jsCallBackMethod,String errorMsg) {
				webView.loadUrl(String.format("javascript:%s('%s')",jsCallBackMethod,"{\"ret\":\"-1\"}"));
			}
			@Override
			public void payCancel(WebView webView,String jsCallBackMethod) {
				webView.loadUrl(String.format("javascript:%s('%s')",jsCallBackMethod,"{\"ret\":\"-2\"}"));
			}
			@Override
			public void paySuccess(WebView webView,String jsCallBackMethod) {
				webView.loadUrl(String.format("javascript:%s('%s')",jsCallBackMethod,"{\"ret\":\"0\"}"));
			}
		});
	}
	
	/**
	 * The image loader is configured with RGB_565 bitmaps, memory and disk caching, two threads
	 * below normal priority, FIFO order and MD5-named disk files.
	 */
	public void initImageLoader(Context context) {
		DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.color.cor2)// 设置图片在下载期间显示的图片
				.bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true).cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.build();
		StorageUtils.getCacheDirectory(context);
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2).threadPoolSize(2).denyCacheImageMultipleSizesInMemory() // 拒绝缓存多个图片。
				.diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.FIFO).defaultDisplayImageOptions(imageOptions).build();
		// ImageLoader init
		ImageLoader.getInstance().init(config);
	}
	private final String LOG_TAG = "MyActivityStack";
	/**
	 * Created lazily by addActivity. Entries whose isFinishing() is true are pruned by
	 * removeFinishedActivities before most lookups and pops.
	 */
	private Stack<Activity> activityStack;
	public void addActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		Log.i(LOG_TAG, activity.getClass().getName() + " -- add activity into stack");
		activityStack.add(activity);
		// The new activity is already in the stack, so this loop logs at least once. Any further
		// line means another instance of the same class is still open.
		for (Activity a : activityStack) {
			if (activity.getClass().equals(a.getClass())) {
				Log.e(LOG_TAG, "activityStack " + activity.getClass().getName());
			}
		}
	}

	/**
	 * Prunes finishing screens, then pops and finishes the top one; with nothing left it only
	 * logs.
	 */
	public void finishActivity() {
		removeFinishedActivities();
		if (!activityStack.isEmpty()) {
			Activity activity = activityStack.lastElement();
			Log.i(LOG_TAG, activity.getClass().getName() + " -- finish activity");
			activityStack.removeElementAt(activityStack.size() - 1);
			activity.finish();
			ZQActivity.RightOut(activity);
		} else {
			Log.e(LOG_TAG, "activityStack Empty");
		}
	}

	// A screen that closed itself with finish() leaves the stack before the stack answers or pops.
	private void removeFinishedActivities() {
		if (activityStack != null) {
			for (Iterator<Activity> it = activityStack.iterator(); it.hasNext();) {
				if (it.next().isFinishing()) {
					it.remove();
				}
			}
		}
	}

	/**
	 * Pruning first keeps a screen that is already finishing from being returned; returns null
	 * when none remain.
	 */
	public Activity getLastActivity() {
		removeFinishedActivities();
		if (!activityStack.isEmpty()) {
			return activityStack.lastElement();
		}
		return null;
	}

	/**
	 * Returns the bottom-most entry whose exact class is cls, so subclasses do not match. Unlike
	 * most lookups it does not prune, so the result may be finishing.
	 */
	public Activity getExistActivity(Class<?> cls) {
		if (activityStack == null || activityStack.size() == 0) {
			return null;
		}
		for (Activity a : activityStack) {
			if (a.getClass().equals(cls)) {
				return a;
			}
		}
		return null;
	}

	/**
	 * Returns the top entry only when its exact class is cls, and null otherwise.
	 */
	public Activity GetLastActivity(Class<?> cls) {
		Activity activity = null;
		removeFinishedActivities();
		if (activityStack != null && activityStack.size() != 0) {
			activity = activityStack.lastElement();
			if (!activity.getClass().equals(cls)) {
				activity = null;
			}
		}
		return activity;
	}

	/**
	 * Finishes every non-null entry, then empties the stack.
	 */
	public void finishAllActivity() {
		int size = activityStack.size();
		for (int j = 0; j < size; j++) {
			if (activityStack.get(j) != null) {
				Activity activity = activityStack.get(j);
				Log.i(LOG_TAG, activity.getClass().getSimpleName());
				activity.finish();
			}
		}
		activityStack.clear();
		Log.i(LOG_TAG, "finish all activity");
	}

	/**
	 * Finishes and removes up to level entries from the top, but never index 0. For example, with
	 * [A,B,C,D] and level 2 the loop removes D and C, leaving [A,B]. With level 5 it removes D, C
	 * and B, leaving A.
	 */
	public void finishActivityByLevel(int level) {
		removeFinishedActivities();
		if (activityStack != null && !activityStack.isEmpty()) {
			int times = 0;
			for (int i = activityStack.size() - 1; i > 0; i--) {
				if (times < level) {
					Activity activity = activityStack.get(i);
					System.out.println("finishActivityByLevel==" + activity.getClass().getSimpleName());
					activity.finish();
					activityStack.remove(i);
				}
				times++;
			}
		}
	}

	/**
	 * Walks from the top down to index 1 and closes every entry that is not a MainActivity. The
	 * bottom entry is kept whatever its class, and MainActivity entries are kept at any position.
	 */
	public void finishOtherActivity() {
		if (activityStack != null && !activityStack.isEmpty()) {
			for (int i = activityStack.size() - 1; i > 0; i--) {
				Activity activity = activityStack.get(i);
				if (!activity.getClass().equals(MainActivity.class)) {
					Log.i(LOG_TAG, activity.getComponentName().toString());
					activity.finish();
					activityStack.remove(i);
				}
			}
		} else {
			Log.i(LOG_TAG, "finish Other activity activityStack Empty");
		}
	}

	/**
	 * Any exception from finishAllActivity is caught and dropped.
	 */
	public void AppExit() {
		try {
			finishAllActivity();
			Log.i(LOG_TAG, "exit activity");
		} catch (Exception e) {
		}
	}

	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				Log.d(TAG, "网络状态已经改变");
				boolean isConnected = NetworkStateUtils.isNetworkConnected(context);
				// Only a change to connected refreshes the top screen's network view, and only
				// when that screen is a MainActivity or a ZQWebviewActivity. Every other reading
				// is just stored.
				if (isConnected != mNetworkConnection && isConnected) {
					mNetworkConnection = isConnected;
					Activity activity = getLastActivity();
					if (activity != null) {
						if (activity.getClass().equals(MainActivity.class)) {
							((MainActivity)activity).setNetworkView();
						} else if (activity.getClass().equals(ZQWebviewActivity.class)) {
							((ZQWebviewActivity)activity).setNetworkView();
						}
					}
				} else {
					mNetworkConnection = isConnected;
				}
			}
		}
	};

	public void registerNetworkReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mReceiver, filter);
	}

	/**
	 * Call this only after registerNetworkReceiver; unregistering a receiver that was never
	 * registered throws IllegalArgumentException.
	 */
	public void unRegisterNetworkReceiver() {
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
		}
	}

	private boolean isScan = false;

	public boolean isScan() {
		return isScan;
	}

	public void setScan(boolean isScan) {
		this.isScan = isScan;
	}

	public String getRootUrl() {
		return rootUrl;
	}

	public void setRootUrl(String rootUrl) {
		this.rootUrl = rootUrl;
	}

	public String GO_BACK_STR = "";

	// 设置网页返回
	private WebView mWebView;

	/**
	 * Does nothing while mWebView is null.
	 */
	public void appWebpageGoback() {
		if (mWebView != null) {
			mWebView.goBack();
		}
	}
}
