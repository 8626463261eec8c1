/*
 * Groups app-level helpers: a two-press exit guard, logout, web view launching, top-bar setup,
 * sharing, and moving between activities. The exit guard keeps state on the one shared instance.
 * ExitApp sets isExit, and mHandler clears it 2000 ms later. Logout runs in two steps. loginOut
 * unbinds push and calls the remote logout URL. Only an empty response body then leads to
 * DoLogout, which clears cookies, finishes activities and returns MainActivity to its home tab.
 * Most helpers cast the given Context to Activity and its application to MyApplication.
 */
package com.zq.zhengqitong.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zq.android_framework.sharesdk.CustomerPlatform;
import com.zq.android_framework.sharesdk.OnekeyShareTheme;
import com.zq.android_framework.sharesdk.ShareInfo;
import com.zq.android_framework.sharesdk.ShareTo;
import com.zq.common.createview.CustomerBarResult;
import com.zq.common.createview.ZQViewBarCreate;
import com.zq.common.js.bean.NativeJumpInfo;
import com.zq.common.js.bean.PopLevel;
import com.zq.common.other.CommonUtil;
import com.zq.common.webview.bean.WebUser;
import com.zq.common.webview.utils.ZQCookies;
import com.zq.common.webview.utils.ZQWebViewUtils;
import com.zq.push.ZQPush;
import com.zq.zhengqitong.MainActivity;
import com.zq.zhengqitong.R;
import com.zq.zhengqitong.Share2CodeActivity;
import com.zq.zhengqitong.ZQWebviewActivity;
import com.zq.zhengqitong.config.MyApplication;
import com.zq.zhengqitong.config.UrlConfig;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class AppUtil {
    /**
     * Created eagerly during class initialization, so every caller of Instance() shares the same
     * isExit flag and handler.
     */
    private static AppUtil appUtil = new AppUtil();
    /**
     * True only between a first ExitApp call and the handler's reset 2000 ms later.
     */
    boolean isExit = false;

    public static AppUtil Instance() {
        return appUtil;
    }

    /**
     * The first call shows the confirm text with ExistMsg appended and arms the flag. A second
     * call while armed runs ForceExit. For example, presses at 0 s and 1.5 s exit; presses at 0 s
     * and 2.5 s both show the toast, because the flag was reset at 2 s.
     */
    public void ExitApp(Context context, String ExistMsg) {
        if (!isExit) {
            isExit = true; // 准备退出
            Toast.makeText(context, context.getString(R.string.str_exit_confirm) + ExistMsg, Toast.LENGTH_SHORT).show();
            // what = 0 is the only case handleMessage handles, and it resets the flag.
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            ForceExit(context);
        }
    }

    /**
     * The context argument is not used; the only work is CommonUtil.clearMemory().
     */
    public void ForceExit(Context context) {
        CommonUtil.clearMemory();
    }

    /**
     * A no-argument Handler binds to the Looper of the thread that builds it, which is the thread
     * that first initializes AppUtil.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    isExit = false;
                    break;
            }
        }
    };

    /**
     * The context must be an Activity whose application is MyApplication, otherwise the casts
     * throw ClassCastException. Cookies are cleared before activities are finished, and then
     * MainActivity, if still alive, is sent to the home tab.
     */
    public static void DoLogout(Context context, boolean isShowLoginView) {
        ZQCookies.clearCookies(context);
        Activity activity = (Activity) context;
        MyApplication application = (MyApplication) activity.getApplication();

        application.finishActivity();

        MainActivity mainActivity = (MainActivity) application.getExistActivity(MainActivity.class);
        if (mainActivity != null) {
            mainActivity.turnHomeFragment();

            // Style 1 is the same index jumpActivity uses for the home tab.
            mainActivity.setItemViewStyle(1);
        }
    }

    public static void startWebViewActivity(Context context, String url,
                                            String flag) {
        ZQWebViewUtils.startWebViewActivity(context, ZQWebviewActivity.class, url, flag, false, true);
    }

    public static void startWebViewActivityByScan(Context context, String url,
                                                  String flag) {
        // The bar title is always the scan string, with "icon_guanbi" as the icon name.
        ZQWebViewUtils.startWebViewActivity(context, ZQWebviewActivity.class, url, context.getString(R.string.app_scan), "icon_guanbi", false, false);
    }

    /**
     * Unlike the generic wrapper, this fills the third and seventh slots with "search" and
     * "scancode" next to the left and right names.
     */
    public static CustomerBarResult getCustomerBarResultByHome(Context context) {
        return ZQViewBarCreate.getCustomerBarResult(context, UrlConfig.Index_Url, "bar60x60_3", "search", null, context.getString(R.string.app_name), "icon_erwiema", "scancode", null);
    }

    public static CustomerBarResult getCustomerBarResultByTopic(Context context) {
        return getCustomerBarResult(context, UrlConfig.Topic_Url, "", context.getString(R.string.str_topic), "");

    }

    public static CustomerBarResult getCustomerBarResultByCart(Context context) {
        return getCustomerBarResult(context, UrlConfig.Cart_Url, "", context.getString(R.string.str_cart), "");

    }

    public static CustomerBarResult getCustomerBarResultByUser(Context context) {
        return ZQViewBarCreate.getCustomerBarResult(context, UrlConfig.UserCenter_Url, "", null, null, context.getString(R.string.str_usercenter), "icon_shezhi", "setting", null);
    }

    /**
     * Passes null for the four slots that the specific home and user variants fill or leave empty.
     */
    public static CustomerBarResult getCustomerBarResult(Context context, String url, String leftName, String title, String rightName) {
        return ZQViewBarCreate.getCustomerBarResult(context, url, leftName, null, null, title, rightName, null, null);
    }

    /**
     * 根据相应参数进行分享
     *
     * @param context
     * @param url
     * @param title
     * @param content
     * @param imagePath
     */
    public static void ShareSDK(final Context context, String url,
                                String title, String content, String imagePath) {
        // Null or empty title and content become a single space, so ShareInfo never gets empty
        // text.
        if (TextUtils.isEmpty(title)) {
            title = " ";
        }
        if (TextUtils.isEmpty(content)) {
            content = " ";
        }
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setAppName(context.getString(R.string.app_name));
        shareInfo.setCode("");
        shareInfo.setContent(content);
        shareInfo.setIconId(R.mipmap.zqicon);
        shareInfo.setContext(context);
        shareInfo.setImgUrl(imagePath);
        shareInfo.setPlatform(null);
        shareInfo.setShareTitle(title);
        shareInfo.setSilent(false);
        shareInfo.setUrl(url);
        shareInfo.setWebUrl(UrlConfig.Index_Url);
        shareInfo.setShareTheme(OnekeyShareTheme.CLASSIC);
        // Adds one extra entry to the share sheet; tapping it opens Share2CodeActivity with the
        // shared url under the "share" extra.
        List<CustomerPlatform> platforms = new ArrayList<>();
        CustomerPlatform platform = new CustomerPlatform();
        platform.setCustomerLogo("logo_code");
        platform.setCustomerName(context.getString(R.string.str_scancode));
        platform.setCustomerListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, Share2CodeActivity.class);
                intent.putExtra("share", url);
                context.startActivity(intent);
            }
        });
        platforms.add(platform);
        shareInfo.setPlatforms(platforms);
        shareInfo.setWechatTitleToContent(false);
        shareInfo.setHasButton(false);
        shareInfo.setHasTopTitle(true);
        ShareTo.showOnekeyshare(shareInfo);
    }

    /**
     * Push is unbound before any cookie check, so it happens even when no user is logged in.
     * Username and session id go into the URL as they are; only the token is URL-encoded, using
     * gb2312. That encode can throw UnsupportedEncodingException, which goes to the caller.
     */
    public static void loginOut(final Context context) throws UnsupportedEncodingException {

        ZQPush.getInstance().unBindApp();

        AsyncHttpClient client = new AsyncHttpClient();
        // Timeout is in milliseconds, so 30 seconds.
        client.setTimeout(30000);
        WebUser webUser = ZQCookies.getUserCookie();

        // With no user cookie, no request is sent and DoLogout is never reached.
        if (webUser != null) {
            String logoutUrl = "https://www.sso.example/logout.sso?u={username}&s={id}&t={token}";
            String logoutUrlTemp = logoutUrl.replace("{username}",
                    webUser.getUsername()).replace("{id}",
                    webUser.getSessionid()).replace(
                    "{token}",
                    URLEncoder.encode(webUser.getToken(),
                            "gb2312"));
            try {
                client.get(logoutUrlTemp, new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString,
                                          Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        System.out.println("responseString==" + responseString);
                        // an empty response means the server accepted the logout
                        if (TextUtils.isEmpty(responseString)) {
                            DoLogout(context, true);
                        } else {
                            // A non-empty body shows the failure message and leaves cookies and
                            // activities as they are.
                            com.zq.common.other.Toast.ToastMessage(context, context.getString(R.string.str_exit_fail));
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Contexts that are not Activities are ignored. After finishing by level, isNeedFresh == 1
     * refreshes the new top activity. Exact class matches only: ZQWebviewActivity reloads with
     * false, MainActivity refreshes its fragment, and any other class is left alone.
     */
    public static void popActivity(Context context, PopLevel popLevel) {
        if (context instanceof Activity) {
            MyApplication application = (MyApplication) ((Activity) context).getApplication();
            application.finishActivityByLevel(popLevel.getLevel());
            if (popLevel.getIsNeedFresh() == 1) {
                Activity activity = application.getLastActivity();
                if (activity.getClass().equals(ZQWebviewActivity.class)) {
                    ((ZQWebviewActivity) activity).refreshWebView(false);
                } else if (activity.getClass().equals(MainActivity.class)) {
                    ((MainActivity) activity).turnRefreshFragment();
                }
            }
        }
    }

    /**
     * Finishes every other activity, then picks MainActivity's tab from uiid: home→1, topic→2,
     * cart→3, usercenter→4. "setting" also uses style 4 because it opens the user tab with
     * settings. An unknown uiid only finishes the other activities.
     */
    public static void jumpActivity(Context context, NativeJumpInfo jumpInfo) {

        MyApplication application = (MyApplication) ((Activity) context).getApplication();
        application.finishOtherActivity();
        MainActivity mainActivity = (MainActivity) application.getExistActivity(MainActivity.class);
        if (mainActivity != null) {
            String uiid = jumpInfo.getUiid();
            if (uiid.equals("home")) {
                mainActivity.turnHomeFragment();

                mainActivity.setItemViewStyle(1);
            } else if (uiid.equals("topic")) {
                mainActivity.turnTopicFragment();

                mainActivity.setItemViewStyle(2);
            } else if (uiid.equals("cart")) {
                mainActivity.turnCartFragment();

                mainActivity.setItemViewStyle(3);
            } else if (uiid.equals("usercenter")) {
                mainActivity.turnUserFragment();

                mainActivity.setItemViewStyle(4);
            } else if (uiid.equals("setting")) {
                mainActivity.turnUserFragmentAndSetting();

                mainActivity.setItemViewStyle(4);
            }
        }
    }

}
