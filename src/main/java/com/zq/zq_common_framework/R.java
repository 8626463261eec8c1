package com.zq.zq_common_framework;

public final class R {

    public static final class anim {
        public static final int push_left_in = 2131034126;
        public static final int push_left_out = 2131034127;
        public static final int push_right_in = 2131034128;
        public static final int push_right_out = 2131034129;
    }

    public static final class color {
        public static final int button_bg_blue = 2131623984;
        public static final int button_pressed_bg_blue = 2131623991;
        public static final int ccc = 2131623994;
        public static final int preferential_blue = 2131624081;
        public static final int preferential_gray = 2131624082;
        public static final int preferential_green = 2131624083;
        public static final int preferential_orange = 2131624084;
        public static final int preferential_pink = 2131624085;
        public static final int preferential_purple = 2131624086;
        public static final int white = 2131624176;
    }

    public static final class drawable {
        public static final int btn_circle_style = 2130837590;
        public static final int btn_circle_wht_stytle = 2130837591;
        public static final int button_circle = 2130837596;
        public static final int button_circle_pressed = 2130837597;
        public static final int button_circle_white = 2130837598;
        public static final int common_dialog_circle_bg = 2130837606;
        public static final int common_dialog_circle_bg2 = 2130837607;
        public static final int common_dialog_style = 2130837609;
        public static final int corner_layout = 2130837612;
        public static final int icon_hongdian = 2130837635;
        public static final int icon_yes = 2130837638;
        public static final int right = 2130837695;
        public static final int text_style = 2130837800;
    }

    public static final class id {
        public static final int btnCancel = 2131689731;
        public static final int btnOK = 2131689732;
        public static final int buttonLayout = 2131689638;
        public static final int item_img = 2131689643;
        public static final int item_img_red = 2131689645;
        public static final int item_layout = 2131689642;
        public static final int item_right = 2131689649;
        public static final int item_tv_info = 2131689648;
        public static final int item_tv_line = 2131689650;
        public static final int item_tv_name = 2131689644;
        public static final int layout_content = 2131689633;
        public static final int layout_dialog = 2131689647;
        public static final int layout_img = 2131689617;
        public static final int layout_img_msg = 2131689634;
        public static final int layout_img_title = 2131689635;
        public static final int layout_scrollview = 2131689619;
        public static final int layout_tv_title = 2131689729;
        public static final int layout_tv_toolip = 2131689881;
        public static final int layout_webView = 2131689882;
        public static final int message = 2131689636;
        public static final int title = 2131689578;
        public static final int update_progress = 2131689637;
    }

    public static final class layout {
        public static final int alertdialog = 2130968604;
        public static final int bottom_menu_item = 2130968606;
        public static final int common_dialog_item = 2130968608;
        public static final int common_dialog_layout = 2130968609;
        public static final int update_layout = 2130968669;
    }

    public static final class string {
        public static final int app_topbar = 2131230901;
        public static final int app_topbar2 = 2131230902;
        public static final int app_topbar_backbutton = 2131230903;
        public static final int app_topbar_search = 2131230904;
        public static final int dialog_title_system_msg = 2131230914;
        public static final int str_cancel = 2131230966;
        public static final int str_ok = 2131230986;
        public static final int str_search_toolip = 2131230991;
        public static final int str_skype_not_install_tips = 2131230993;
    }
}
