/*
 * Builds the settings screen from the XmlSetting.xml menu and sends row taps through iMenuResult.
 * Types 1 to 3 open web pages at UrlConfig addresses, type 4 opens the about screen and type 5
 * clears cached data. The exit button logs the user out. Both the clean and the exit step run only
 * after the user confirms in a ZQDialogUtil dialog. When no user is logged in, the exit button and
 * its divider are hidden and the entries of types 2, 3 and 7 are dropped before the rows are
 * built.
 */
package com.zq.zhengqitong.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zq.common.dialog.ZQDialogUtil;
import com.zq.common.other.Toast;
import com.zq.common.other.ZQActivity;
import com.zq.common.res.XmlSettingMenu;
import com.zq.common.res.ZQViewData;
import com.zq.common.res.ZQXml;
import com.zq.common.tool.DataCleanManager;
import com.zq.common.update.IAlertDialogResult;
import com.zq.controls.dialog.MyProgressDialog;
import com.zq.zhengqitong.BaseActivity;
import com.zq.zhengqitong.R;
import com.zq.zhengqitong.config.UrlConfig;
import com.zq.zhengqitong.util.AppUtil;

import java.util.List;

public class SettingActivity extends BaseActivity {

	private MyProgressDialog dialog;

	private LinearLayout layout_info;

	/**
	 * The type comes from the tapped row. Each web item passes its own URL and a title string to
	 * AppUtil.startWebViewActivity, and unmatched types do nothing.
	 */
	ZQViewData.IMenuResult iMenuResult = new ZQViewData.IMenuResult() {

		@Override
		public void turnItem(int type) {
			switch (type) {
			case 1:
				AppUtil.startWebViewActivity(SettingActivity.this,
						UrlConfig.Msg_Setting_Url,
						getString(R.string.str_msg_setting));
				break;
			case 2:
				AppUtil.startWebViewActivity(SettingActivity.this,
						UrlConfig.LoginPwd_Url,
						getString(R.string.str_loginpwd));
				break;
			case 3:
				AppUtil.startWebViewActivity(SettingActivity.this,
						UrlConfig.PayPwd_Url,
						getString(R.string.str_paypwd));
				break;
			case 4:
				ZQActivity.ShowActivityForResult(SettingActivity.this,
						AboutUsActivity.class, 1);
				break;
			case 5:
				doClean();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout);
		initBackView();
		InitControlsAndBind();
	}

	private void InitControlsAndBind() {

		dialog = new MyProgressDialog(SettingActivity.this, null);

		TextView layout_tv_title = (TextView) findViewById(R.id.layout_tv_title);
		layout_tv_title.setText(getString(R.string.str_setting));

		layout_info = (LinearLayout) findViewById(R.id.layout_info);

		List<XmlSettingMenu> list = ZQXml.getXmlSettingMenu(
				SettingActivity.this, "XmlSetting.xml");

		// When the list is null or empty, only a toast appears and the exit button gets no
		// listener.
		if (list != null && list.size() != 0) {

			// Without a logged-in user, hide exit and the account-only items
			if (currentUser == null) {
				findViewById(R.id.layout_btn_exit).setVisibility(View.GONE);
				findViewById(R.id.layout_bottom_line).setVisibility(View.GONE);
				// Iterates backwards so removals do not shift entries that are still to be
				// checked; for types [1, 2, 3, 4], the loop removes 3 and then 2, leaving [1, 4].
				for (int i = list.size() - 1; i >= 0; i--) {
					XmlSettingMenu menu = list.get(i);
					if (menu.Type == 2 || menu.Type == 3 || menu.Type == 7) {
						list.remove(menu);
					}
				}
			}

			ZQViewData.setXmlSettingView(SettingActivity.this, layout_info,
					list, iMenuResult);

			// The listener is attached whether or not the button was hidden above.
			findViewById(R.id.layout_btn_exit).setOnClickListener(
					clickListener);

		} else {
			Toast.ToastMessage(this, getString(R.string.str_xml));
		}
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_btn_exit:
				doExit();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Nothing is cleared until the user confirms. ResultOK then clears the external cache, the
	 * internal cache and the files data through DataCleanManager, in that order, before the
	 * success toast; Cancel does nothing.
	 */
	private void doClean() {

		ZQDialogUtil.ShowDialog(SettingActivity.this,
				getString(R.string.str_clear_cache),
				getString(R.string.str_ok), getString(R.string.str_cancel),
				new IAlertDialogResult() {

					@Override
					public void ResultOK() {
						DataCleanManager
								.cleanExternalCache(getApplicationContext());
						DataCleanManager
								.cleanInternalCache(getApplicationContext());
						DataCleanManager.cleanFiles(getApplicationContext());
						Toast.ToastMessage(SettingActivity.this, getString(R.string.str_clear_success));
					}

					@Override
					public void ResultCancel() {

					}
				});
	}

	/**
	 * Logs out only after confirmation. Any exception from AppUtil.loginOut is caught and dropped,
	 * so no message is shown if it fails.
	 */
	private void doExit() {

		ZQDialogUtil.ShowDialog(SettingActivity.this,
				getString(R.string.str_exit_ok),
				getString(R.string.str_ok),
				getString(R.string.str_cancel), new IAlertDialogResult() {

					@Override
					public void ResultOK() {
						try {
							AppUtil.loginOut(SettingActivity.this);
						} catch (Exception e) {

						}
					}

					@Override
					public void ResultCancel() {

					}
				});
	}
}
