/*
 * String constants used as shared keys: the app request header key and keys for user, third-party,
 * property, company and share data.
 */
package com.zq.zhengqitong.config;

import java.io.Serializable;

public class KeysConfig implements Serializable{
	public final static String App_Request_Header_Key = "zqapp";
	public final static String User_Key = "JSlogin2014";
	public final static String User_Third_Key = "User_Third_Key";
	public final static String User_Property_Key = "User_Property_Key";
	public final static String Company_User_KEY = "Company_User_KEY";

	public final static String CompanyInfo_Key = "CompanyInfo_Key";
	public final static String Woshare_Result_Key = "Woshare_Result_Key";
	public final static String Company_Key = "Company_Key";
}
