/*
 * Holds the app's URLs. Final constants point to the local error page, the local home page and the
 * login and logout addresses. The mutable static fields start empty and are set by
 * MyApplication.initUrls from XmlUrl.xml entry types 1 to 10 and 30. Any type missing from that
 * file, or given an empty LinkUrl, leaves its field empty.
 */
package com.zq.zhengqitong.config;

import java.io.Serializable;

public class UrlConfig implements Serializable {

	/*
	 * App 连接配置
	 */
	 public static final String Base_Url = "";

	public static final String Error_Url = "file:///android_asset/error.htm";// 默认404

	public static final String Index_Html_Url = "file:///android_asset/index_html/app_index_local.html";// 默认首页
	public static final String User_Login_Url = "http://www.portal.example/appssoinfo.aspx";// 登录route
	public static final String Exit_Url = "https://www.portal.example/logout.sso?u={username}&s={id}&t={token}";// 注销Url

	/* 消息通知 */
	public static String Msg_Setting_Url = "";
	/* 修改登录密码 */
	public static String LoginPwd_Url = "";
	/* 修改支付密码 */
	public static String PayPwd_Url = "";
	/* 应用首页URL */
	public static String Index_Url = "";
	/* 搜索URL */
	public static String Search_Url = "";
	/* 专题 */
	public static String Topic_Url = "";
	/* 购物车 */
	public static String Cart_Url = "";
	/* 用户中心 */
	public static String UserCenter_Url = "";
	/* 授权登录 */
	public static String AuthLogin_Url = "";
	/* 订单 */
	public static String Order_Url = "";

	/** 推送 */
	public static String Push_MD5Key = "";
}
