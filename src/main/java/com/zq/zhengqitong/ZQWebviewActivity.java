/*
 * Shows a web page in a pull-to-refresh WebView, set up from a CustomerBarResult passed in the
 * intent extra "obj". onCreate builds the top bar from that result and takes the bar's first
 * TextView as the page title. It then hands the WebView, the error and loading views and the
 * UrlConfig addresses to a ZQWebViewControl, whose refresh callback closes the pull-down. Without
 * the extra, only the bare layout and back button are set up.
 */
package com.zq.zhengqitong;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.common.createview.CustomerBarResult;
import com.zq.common.createview.ZQViewBarCreate;
import com.zq.common.date.DateUtil;
import com.zq.common.screen.ScreenUtils;
import com.zq.common.webview.core.IWebviewRefresh;
import com.zq.common.webview.core.WebViewControlParams;
import com.zq.common.webview.core.ZQWebViewControl;
import com.zq.controls.pullrefreshview.PullToRefreshBase;
import com.zq.controls.pullrefreshview.PullToRefreshWebView;
import com.zq.zhengqitong.config.UrlConfig;

import java.io.Serializable;

public class ZQWebviewActivity extends BaseActivity {
	private PullToRefreshWebView pullToRefreshWebView;
	private TextView layout_tv_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_bottom_layout);
		initBackView();
		
		RelativeLayout layout_top = (RelativeLayout) this.findViewById(R.id.layout_top);
		View layout_img_loading = this.findViewById(R.id.layout_img_loading);
		pullToRefreshWebView = (PullToRefreshWebView) this.findViewById(R.id.layout_webview);
		pullToRefreshWebView.setLastMotionX(true, ScreenUtils.getScreenMotion(this, 20));
		WebView webView = pullToRefreshWebView.getRefreshableView();
		webView.setVerticalScrollBarEnabled(false);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);// 滚动条在WebView内侧
		
		// Everything after this point depends on the extra, and an extra that is not a
		// CustomerBarResult makes the cast throw ClassCastException.
		Serializable obj = getIntent().getSerializableExtra("obj");
		if (obj != null) {
			setCustomerBarResult((CustomerBarResult) obj);
			pullToRefreshWebView.setPullRefreshEnabled(getPullRefreshEnable());
			ZQViewBarCreate.getInstance().setCustomerBarView(this, customerBarResult, layout_top, true, baseClickListener,searchListener);
			// The title view can only be found after setCustomerBarView has filled layout_top; the
			// first TextView child is taken, and the field stays null if there is none.
			if (layout_tv_title == null) {
				for (int i = 0; i < layout_top.getChildCount(); i++) {
					View view = layout_top.getChildAt(i);
					if (view instanceof TextView) {
						layout_tv_title = (TextView) view;
						break;
					}
				}
			}
			
			pullToRefreshWebView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
					// 下拉刷新
					refreshWebView();
				}

				// Pull-up loads nothing here; it is ended at once.
				@Override
				public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
					// 上拉加载更多
					pullToRefreshWebView.onPullUpRefreshComplete();
				}
			});
			
			RelativeLayout layout_error = (RelativeLayout) this.findViewById(R.id.layout_error);
			WebViewControlParams controlParams = new WebViewControlParams();
			controlParams.setLayout_error(layout_error);
			controlParams.setWebView(webView);
			controlParams.setLayout_img_loading(layout_img_loading);
			controlParams.setLayout_tv_title(layout_tv_title);
			controlParams.setLoadUrl(customerBarResult.getUrl());
			// Index_Url and AuthLogin_Url are static fields that MyApplication.initUrls overwrites
			// from XmlUrl.xml at startup, so they are empty only if that file lacks those entries.
			controlParams.setIndex_Url(UrlConfig.Index_Url);
			controlParams.setAuthLogin_Url(UrlConfig.AuthLogin_Url);
			controlParams.setLoadWebViewCache(true);
			
			// On a successful refresh the pull header shows the current time and the pull-down
			// state is closed.
			ZQWebViewControl viewControl = new ZQWebViewControl(this, controlParams, new IWebviewRefresh() {
				@Override
				public void refreshSuccess() {
					pullToRefreshWebView.setLastUpdatedLabel("最后刷新:" + DateUtil.formatNowDateTime());
					pullToRefreshWebView.onPullDownRefreshComplete();
				}
			});
			
			this.setWebViewParams(webView, viewControl);
		}
	}
	
}
