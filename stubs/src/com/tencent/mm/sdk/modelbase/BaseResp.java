// Stand-in for the WeChat pay SDK: the answer handed to the app's wxapi.WXPayEntryActivity.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
	public int errCode;

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
	}
}
