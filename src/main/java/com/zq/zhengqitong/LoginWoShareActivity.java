/*
 * Login screen built on the WoShare activity. After a successful auth it stores the user cookie,
 * binds push for that user, and returns a WebLoginResult holding the token and user code with
 * ParamConfig.LOGIN_SUCCESS before finishing through MyApplication. Login failure and the back
 * button both return LOGIN_FAIL.
 */
package com.zq.zhengqitong;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.zq.common.count.ZQCount;
import com.zq.common.webview.bean.WebLoginResult;
import com.zq.common.webview.bean.WebUser;
import com.zq.common.webview.utils.ZQCookies;
import com.zq.push.ZQPush;
import com.zq.push.ZQPushParam;
import com.zq.woshare.auth.AuthResponeInfo;
import com.zq.zhengqitong.config.MyApplication;
import com.zq.zhengqitong.config.ParamConfig;
import com.zq.zhengqitong.config.UrlConfig;
import com.zenleren.woshare.activity.WoShareActivity;

public class LoginWoShareActivity extends WoShareActivity {
	private final String TAG = "LoginWoShareActivity ";
	private MyApplication application;
	/**
	 * Stays -1 and is passed unchanged to initWoShareView.
	 */
	private int openType = -1;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		clearCookies();
		application = (MyApplication) getApplication();
		application.addActivity(this);
		initWoShareView(openType, "qlysh", clickListener);
	}

	/**
	 * WoShare登录成功
	 */
	@Override
	public void loginSuccess(AuthResponeInfo responeInfo) {
		Log.d("", "token received");
		// The cookie must be set before it is read back on the next line, because the username
		// used for push binding and for the result comes from it.
		ZQCookies.setUserCookie(LoginWoShareActivity.this);
		WebUser user = ZQCookies.getUserCookie();

		ZQPush.getInstance().bindApp(
				getApplicationContext(),
				new ZQPushParam(ZQCount.ProjectType.KylinLife
						.GetEnumValue(), user.getUsername(),
						UrlConfig.Push_MD5Key));

		loginResult(responeInfo.getToken(), user.getUsername());
	}

	private void loginResult(String token, String usercode) {
		Intent intent = new Intent();
		WebLoginResult result = new WebLoginResult();
		result.setResult("0");
		result.setToken(token);
		result.setUsercode(usercode);
		intent.putExtra("obj", result);
		// MainActivity.onActivityResult branches on LOGIN_SUCCESS and LOGIN_FAIL.
		setResult(ParamConfig.LOGIN_SUCCESS, intent);
		application.finishActivity();
	}

	@Override
	public void loginFail() {
		doBack();
	}

	@Override
	public void bindSuccess(String openId, String nickName, String HeadImgPath) {
		System.out.println("openId = " + openId);
		System.out.println("nickName = " + nickName);
		System.out.println("headImg = " + HeadImgPath);
	}

	@Override
	public void bindFail() {
		// Bind failure closes the screen without setting a result code, unlike doBack.
		finish();
	}

	@Override
	public void doBack() {
		setResult(ParamConfig.LOGIN_FAIL);
		application.finishActivity();
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// Only the go-back button is handled, and it acts like a login failure.
			if (id == R.id.GSBtnGoback) {
				doBack();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
