// Stand-in for the WeChat pay SDK: the pay request.
package com.tencent.mm.sdk.modelpay;

public class PayReq {
	public String appId, nonceStr, packageValue, prepayId, partnerId, sign, timeStamp;
}
