package com.zenleren.woshare;

public final class R {
	public static final class drawable {
		public static final int corner_layout = 0x7f02006c;
		public static final int gs_btn_gray_style = 0x7f020072;
		public static final int gs_btn_green_style = 0x7f020073;
		public static final int gs_button_gray_press = 0x7f020074;
		public static final int gs_button_gray_unpress = 0x7f020075;
		public static final int gs_button_green_press = 0x7f020076;
		public static final int gs_button_green_unpress = 0x7f020077;
		public static final int gs_icon48x48_goback = 0x7f020078;
		public static final int gs_icon48x48_goback2 = 0x7f020079;
		public static final int gs_icon48x48_ref = 0x7f02007a;
		public static final int gs_icon48x48_ref2 = 0x7f02007b;
		public static final int gs_icon_close = 0x7f02007c;
		public static final int gs_loading_black_01 = 0x7f02007d;
		public static final int gs_loading_woshare = 0x7f02007e;
		public static final int gs_select_btn_goback = 0x7f02007f;
		public static final int gs_select_btn_refresh = 0x7f020080;
	}
	public static final class id {
		public static final int GSBtnGoback = 0x7f0f00ee;
		public static final int GSBtnRefresh = 0x7f0f00ef;
		public static final int GSBottomBar = 0x7f0f00ec;
		public static final int GSProgressBar = 0x7f0f00ed;
		public static final int GSWebView = 0x7f0f00eb;
		public static final int btn_login = 0x7f0f00f5;
		public static final int btn_register = 0x7f0f00f4;
		public static final int ibtn_close = 0x7f0f00f6;
		public static final int layout_line = 0x7f0f00f0;
		public static final int linearLayout1 = 0x7f0f00f1;
		public static final int tv_content1 = 0x7f0f00f3;
		public static final int tv_title = 0x7f0f00f2;
	}
	public static final class layout {
		public static final int gs_layout_webview = 0x7f040025;
		public static final int gs_tip_dialog = 0x7f040026;
	}
	public static final class color {
		public static final int GSbackground = 0x7f0e0002;
		public static final int GSccc = 0x7f0e0003;
		public static final int GScor1 = 0x7f0e0004;
		public static final int GScor2 = 0x7f0e0005;
		public static final int GSdarkgray = 0x7f0e0006;
		public static final int GSgray = 0x7f0e0007;
		public static final int GSgreen_button = 0x7f0e0008;
		public static final int GSgreen_title = 0x7f0e0009;
		public static final int GStran = 0x7f0e000a;
		public static final int GSwhite = 0x7f0e000b;
	}
}
