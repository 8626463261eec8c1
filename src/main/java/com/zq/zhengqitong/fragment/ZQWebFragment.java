/*
 * Builds one tab page that hosts a pull-to-refresh WebView under an optional custom top bar.
 * onCreateView reads the tab key and a CustomerBarResult from the fragment arguments. The bar
 * result supplies both the page URL and the bar buttons, whose clicks reach clickListener. The
 * loading view, error view, WebView and URLs go into WebViewControlParams for ZQWebViewControl,
 * whose refreshSuccess callback closes the pull-down gesture. The tab key then picks a
 * ViewTypeEnum, which is passed with the control to the base class's setWebViewParams.
 */
package com.zq.zhengqitong.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.zq.common.createview.CustomerBarAction;
import com.zq.common.createview.CustomerBarResult;
import com.zq.common.createview.ZQViewBarCreate;
import com.zq.common.date.DateUtil;
import com.zq.common.js.enums.JSMethodEnum;
import com.zq.common.other.ZQActivity;
import com.zq.common.screen.ScreenUtils;
import com.zq.common.webview.BaseWebViewFragment;
import com.zq.common.webview.core.IWebviewRefresh;
import com.zq.common.webview.core.WebViewControlParams;
import com.zq.common.webview.core.ZQWebViewControl;
import com.zq.common.webview.utils.ZQWebViewUtils;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshWebView;
import com.zq.zhengqitong.MainActivity;
import com.zq.zhengqitong.R;
import com.zq.zhengqitong.ZQWebviewActivity;
import com.zq.zhengqitong.config.UrlConfig;
import com.zq.zhengqitong.qrcode.QRScanActivity;
import com.zq.zhengqitong.usercenter.SettingActivity;

/**
 * @Description: 通用Fragment
 */
public class ZQWebFragment extends BaseWebViewFragment {
    private PullToRefreshWebView pullToRefreshWebView;
    private View layout_img_loading;//webview加载页面
    /**
     * Tab identifier from the "key" argument, compared with MainActivity.CART and
     * MainActivity.USER to pick the page type.
     */
    private String mPositionName;//tab位置
    /**
     * Page address taken from the bar result; it stays null when no bar result was passed, and is
     * handed to the control as it is.
     */
    private String url;
    private RelativeLayout layout_top;

    /**
     * Dispatches top-bar taps by the CustomerBarAction stored as the view tag, and ignores views
     * without a tag. Function names are matched case-insensitively against JSMethodEnum values; a
     * name matching none of Setting, Search or Scan does nothing.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() != null) {
                CustomerBarAction action = (CustomerBarAction) v.getTag();
                if (action != null) {
                    if (action.getFunName().equalsIgnoreCase(JSMethodEnum.Setting.getMethodValue())) {
                        // Settings and the QR scanner both start with request code 1, so a result
                        // handler cannot tell them apart by the code alone.
                        ZQActivity.ShowActivityForResult(getActivity(), SettingActivity.class, 1);
                    } else if (action.getFunName().equalsIgnoreCase(JSMethodEnum.Search.getMethodValue())) {
                        // Search opens a web activity on the fixed search URL, not on the bar's
                        // own URL.
                        ZQWebViewUtils.startSearchActivity(getActivity(), ZQWebviewActivity.class, UrlConfig.Search_Url);
                    } else if (action.getFunName().equalsIgnoreCase(JSMethodEnum.Scan.getMethodValue())) {
                        ZQActivity.ShowActivityForResult(getActivity(), QRScanActivity.class, 1);
                    }
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.webview_layout, container, false);
        layout_img_loading = view.findViewById(R.id.layout_img_loading);
        pullToRefreshWebView = (PullToRefreshWebView) view.findViewById(R.id.layout_webview);
        pullToRefreshWebView.setLastMotionX(true, ScreenUtils.getScreenMotion(getActivity(), 20));
        WebView webView = pullToRefreshWebView.getRefreshableView();
        // Hides the vertical scrollbar; the inside-overlay style draws any scrollbar over the
        // content without reserving padding for it.
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        layout_top = (RelativeLayout) view.findViewById(R.id.layout_top);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPositionName = bundle.getString("key");
            // url must be read here, before params copies it further down.
            CustomerBarResult barResult = (CustomerBarResult) bundle.getSerializable("obj");
            if (barResult != null) {
                url = barResult.getUrl();
                // Builds the bar views into layout_top from barResult and wires its buttons to
                // clickListener.
                ZQViewBarCreate.getInstance().setCustomerBarView(getActivity(), barResult, layout_top, true, clickListener, null);
            } else {
                // Without a bar result the top bar is hidden and url remains null.
                layout_top.setVisibility(View.GONE);
            }
        }

        pullToRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
                // Reloading is left to the base class; the gesture is closed only when
                // refreshSuccess fires.
                refreshWebView();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
                // Pull-up has no loading behaviour, so it is completed at once to reset the
                // footer.
                pullToRefreshWebView.onPullUpRefreshComplete();
            }
        });
        RelativeLayout layout_error = (RelativeLayout) view.findViewById(R.id.layout_error);
        WebViewControlParams params = new WebViewControlParams();
        params.setLayout_error(layout_error);
        params.setWebView(webView);
        params.setLayout_img_loading(layout_img_loading);
        params.setLoadUrl(url);
        params.setIndex_Url(UrlConfig.Index_Url);
        params.setAuthLogin_Url(UrlConfig.AuthLogin_Url);
        params.setLoadWebViewCache(true);
        ZQWebViewControl viewControl = new ZQWebViewControl(getActivity(),
                params,
                new IWebviewRefresh() {

                    @Override
                    public void refreshSuccess() {
                        // Stamps the label with the current time, then ends the pull-down
                        // animation.
                        pullToRefreshWebView.setLastUpdatedLabel("最后刷新:" + DateUtil.formatNowDateTime());
                        pullToRefreshWebView.onPullDownRefreshComplete();
                    }
                });
        // The "key" argument is expected to be present here. Tab CART is treated as the cart,
        // USER as the user center, and any other key as Other.
        ViewTypeEnum viewTypeEnum = ViewTypeEnum.Other;
        if (mPositionName.equals(MainActivity.CART)) {
            viewTypeEnum = ViewTypeEnum.Cart;
        } else if (mPositionName.equals(MainActivity.USER)) {
            viewTypeEnum = ViewTypeEnum.UserCenter;
        }
        // The user-center URL is passed whatever page type was chosen.
        setWebViewParams(webView, viewControl, viewTypeEnum, UrlConfig.UserCenter_Url);
        return view;
    }

}
