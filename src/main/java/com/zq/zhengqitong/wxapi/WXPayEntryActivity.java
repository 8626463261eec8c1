/*
 * Activity that receives the pay result. It creates the API object and lets it parse the starting
 * intent, or any later one, and call back onResp. onResp forwards the outcome to the WXPayUtils
 * singleton and then closes the screen.
 */
package com.zq.zhengqitong.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zq.wxpay.WXPayUtils;

/** Where the pay service answers: 0 paid, -2 cancelled by the user, else an error. */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, null);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent current for a reused instance, and the api object built in
		// onCreate handles the new intent.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
			WXPayUtils.getInstance().paySuccess();
		} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
			WXPayUtils.getInstance().payCancel();
		} else {
			WXPayUtils.getInstance().payError(String.valueOf(resp.errCode));
		}
		finish();
	}
}
