/*
 * Shows release notes for the installed build. It reuses the agreement layout and its
 * SuperWebView, sets the version title and applies the web settings before starting LoadTask.
 * LoadTask shows the progress dialog, asks the native service for the version list for this
 * package's version code, then closes the dialog and shows either an error toast or the notes as
 * HTML.
 */
package com.zq.zhengqitong.usercenter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import com.zq.common.other.Toast;
import com.zq.common.res.ZQPackage;
import com.zq.common.service.natives.AppVersionListResult;
import com.zq.common.service.natives.ServiceFactory;
import com.zq.controls.SuperWebView;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.zhengqitong.BaseActivity;
import com.zq.zhengqitong.R;
import com.zq.zhengqitong.util.ZQParam;

public class VersionExplainActivity extends BaseActivity {

	SuperWebView webView;

	MyProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.use_agreement_layout);
		initBackView();
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {

		dialog = new MyProgressDialog(VersionExplainActivity.this, null);

		TextView layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_tv_title.setText(getString(R.string.str_version));

		webView = (SuperWebView) findViewById(R.id.webView);
		webView.InitSetting(ZQParam.GetWebParam());

		new LoadTask().execute();
	}

	class LoadTask extends
			AsyncTask<Void, Integer, AppVersionListResult> {

		@Override
		protected AppVersionListResult doInBackground(Void... params) {
			// The package's version code is sent as a string, for example 12 becomes "12".
			return ServiceFactory
					.getInstance()
					.createNativeService()
					.GetList(
							String.valueOf(ZQPackage
									.getPackageCode(VersionExplainActivity.this)));
		}

		@Override
		protected void onPostExecute(AppVersionListResult result) {
			super.onPostExecute(result);

			dialog.cancel();

			// A null result, null data or an empty list all give the error toast; the size check
			// also keeps get(0) below from running on an empty list.
			if (result == null || result.getData() == null
					|| result.getData().size() == 0) {
				Toast.ToastMessage(VersionExplainActivity.this,
						getString(R.string.str_error));
			} else {
				// Only the first entry's remark is shown.
				webView.loadData(
						webView.replaceTag(result.getData().get(0).getRemark()),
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
