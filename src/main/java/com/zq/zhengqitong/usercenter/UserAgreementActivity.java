/*
 * Shows the user agreement fetched from the native service as HTML in a SuperWebView. Setup sets
 * the title, reads the "type" extra and applies the web settings, then starts LoadTask. LoadTask
 * shows the progress dialog, fetches in the background, then closes the dialog and either shows an
 * error toast or loads the cleaned content.
 */
package com.zq.zhengqitong.usercenter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import com.zq.common.other.StringUtils;
import com.zq.common.other.Toast;
import com.zq.common.pattern.HtmlRegexpUtil;
import com.zq.common.service.natives.ServiceFactory;
import com.zq.common.service.natives.UserAgreeResult;
import com.zq.controls.SuperWebView;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.zhengqitong.BaseActivity;
import com.zq.zhengqitong.R;
import com.zq.zhengqitong.config.MyApplication;
import com.zq.zhengqitong.util.ZQParam;

public class UserAgreementActivity extends BaseActivity {

	SuperWebView webView;
	MyApplication application;

	MyProgressDialog dialog;
	int type = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.use_agreement_layout);
		initBackView();
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {

		application = (MyApplication) getApplication();

		TextView layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);

		dialog = new MyProgressDialog(UserAgreementActivity.this, null);
		webView = (SuperWebView) findViewById(R.id.webView);

		// The extra is read as a string; SafeInt yields 1 when it is missing or not a number.
		type = StringUtils.SafeInt(getIntent().getStringExtra("type"), 1);

		layout_tv_title.setText("使用协议");
		// Settings are applied before LoadTask starts, so the content loaded later uses them.
		webView.InitSetting(ZQParam.GetWebParam());

		new LoadTask().execute();
	}

	class LoadTask extends
			AsyncTask<Void, Integer, UserAgreeResult> {

		@Override
		protected UserAgreeResult doInBackground(Void... params) {
			return ServiceFactory.getInstance().createNativeService()
					.GetTopModelFromAppID();
		}

		@Override
		protected void onPostExecute(UserAgreeResult result) {
			super.onPostExecute(result);

			dialog.cancel();

			// A null result and a result with null data both give the generic error toast, and the
			// web view stays empty.
			if (result == null || result.getData() == null) {
				Toast.ToastMessage(UserAgreementActivity.this,
						getString(R.string.str_error));
			} else {
				// The content goes through geTrueHtml and then replaceTag before loading, and the
				// MIME string declares UTF-8 for the text.
				webView.loadData(webView.replaceTag(HtmlRegexpUtil
						.geTrueHtml(result.getData().getContent())),
						"text/html; charset=UTF-8", null);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog.setBackClick(dialog, this, false);
			dialog.show();
		}
	}
}
