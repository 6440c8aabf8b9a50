package com.eltarix.happytakephoto;

public final class R {

    public static final class attr {

    }

    public static final class color {

        public static final int Examination_bg = 0x7f040020;

        public static final int addspeed_bg = 0x7f040021;

        public static final int bandwidth_background = 0x7f040028;

        public static final int bandwidth_foreground = 0x7f04002b;

        public static final int bandwidth_green = 0x7f040029;

        public static final int bandwidth_green_stroke = 0x7f04002a;

        public static final int bandwidth_red = 0x7f04002c;

        public static final int bandwidth_red_stroke = 0x7f04002d;

        public static final int bgcolor = 0x7f04001e;

        public static final int bgcolorup = 0x7f04001f;

        public static final int bigred = 0x7f040041;

        public static final int black = 0x7f040014;

        public static final int black_red = 0x7f040013;

        public static final int btn_focuse = 0x7f040001;

        public static final int btn_shadow = 0x7f040007;

        public static final int btn_text = 0x7f04000a;

        public static final int btn_text_pressed = 0x7f04000b;

        public static final int btn_unfocuse = 0x7f040002;

        public static final int color_4c333333 = 0x7f040024;

        public static final int color_ff777777 = 0x7f040030;

        public static final int color_ff909090 = 0x7f040034;

        public static final int dark = 0x7f040006;

        public static final int dark_grey = 0x7f04001b;

        public static final int dialog_text = 0x7f04000c;

        public static final int empty_record_textcolor = 0x7f040000;

        public static final int emptyharass_bg = 0x7f040003;

        public static final int emptyharass_text = 0x7f040004;

        public static final int floating_window_text_color_checked = 0x7f040045;

        public static final int floating_window_text_color_unchecked = 0x7f040046;

        public static final int fragment_title_close = 0x7f040025;

        public static final int grey = 0x7f04001a;

        public static final int guide_page_bg = 0x7f04004c;

        public static final int home_block_bg = 0x7f040033;

        public static final int home_first_color = 0x7f040032;

        public static final int light_blue = 0x7f040008;

        public static final int list_item_left_text_color = 0x7f040018;

        public static final int list_item_title_text_color = 0x7f040015;

        public static final int listitem_unfocuse = 0x7f04003f;

        public static final int main_big_bg = 0x7f04003c;

        public static final int main_circle_ziti = 0x7f04003d;

        public static final int main_ram_worried = 0x7f04001c;

        public static final int main_size_fu = 0x7f04003e;

        public static final int main_title_blue = 0x7f040023;

        public static final int maoboli = 0x7f04004d;

        public static final int newbgcolor = 0x7f040044;

        public static final int orange = 0x7f040005;

        public static final int permission_title = 0x7f04000e;

        public static final int pressed = 0x7f040009;

        public static final int privacy_allow = 0x7f040010;

        public static final int privacy_alwaysquerry = 0x7f040011;

        public static final int privacy_forbit = 0x7f040012;

        public static final int red = 0x7f04000d;

        public static final int scan_optimize_color = 0x7f040031;

        public static final int secondary_text = 0x7f040017;

        public static final int seekbar_bg = 0x7f04002e;

        public static final int seekbar_on = 0x7f04002f;

        public static final int style_theme = 0x7f04000f;

        public static final int text_two = 0x7f040040;

        public static final int textcolor_brown = 0x7f040016;

        public static final int textcolor_green = 0x7f040026;

        public static final int textcolor_red = 0x7f040027;

        public static final int traffic_name = 0x7f040042;

        public static final int traffic_value = 0x7f040043;

        public static final int trans_bg = 0x7f040022;

        public static final int trans_shang_bg = 0x7f04003b;

        public static final int trans_text_bg = 0x7f040038;

        public static final int trans_text_liuliang = 0x7f040039;

        public static final int trans_text_show = 0x7f04003a;

        public static final int trans_title_bg = 0x7f040037;

        public static final int trans_tv_baifenbi = 0x7f040036;

        public static final int trans_tv_bottom = 0x7f040035;

        public static final int transparent = 0x7f04001d;

        public static final int transparent_background = 0x7f040047;

        public static final int virus_ok_bt = 0x7f040048;

        public static final int virus_on_bt = 0x7f040049;

        public static final int virus_result = 0x7f04004a;

        public static final int virus_result_text = 0x7f04004b;

        public static final int white = 0x7f040019;

    }

    public static final class drawable {

        public static final int camera_back2home = 0x7f020000;

        public static final int camera_flash_change = 0x7f020001;

        public static final int check_fail = 0x7f020002;

        public static final int check_success = 0x7f020003;

        public static final int close_tips = 0x7f020004;

        public static final int face_light = 0x7f020005;

        public static final int face_light_old = 0x7f020006;

        public static final int ic_camera_flash_normal = 0x7f020007;

        public static final int ic_camera_off_normal = 0x7f020008;

        public static final int ic_camera_top_bar_flash_off_normal = 0x7f020009;

        public static final int ic_camera_top_bar_flash_on_normal = 0x7f02000a;

        public static final int ic_camera_top_bar_home_normal = 0x7f02000b;

        public static final int ic_launcher = 0x7f02000c;

        public static final int icon = 0x7f02000d;

        public static final int icontest = 0x7f02000e;

        public static final int id_photo_head = 0x7f02000f;

        public static final int id_photo_head2 = 0x7f020010;
        public static final int id_photo_head3 = 0x7f020011;
        public static final int img_start_normal = 0x7f020012;
        public static final int img_start_press = 0x7f020013;
        public static final int main_home_bg = 0x7f020014;
        public static final int main_home_normal = 0x7f020015;
        public static final int main_home_press = 0x7f020016;
        public static final int main_mine_bg = 0x7f020017;
        public static final int main_my_subscribe_bg = 0x7f020018;
        public static final int main_my_subscribe_normal = 0x7f020019;
        public static final int main_my_subscribe_press = 0x7f02001a;
        public static final int main_tab_my_normal = 0x7f02001b;
        public static final int main_tab_my_pressed = 0x7f02001c;
        public static final int mao = 0x7f02001d;

        public static final int maobol = 0x7f02001e;

        public static final int mineimg = 0x7f02001f;

        public static final int news01 = 0x7f020020;

        public static final int news02 = 0x7f020021;

        public static final int news03 = 0x7f020022;

        public static final int progress_big = 0x7f020023;

        public static final int progress_small = 0x7f020024;

        public static final int relian22 = 0x7f020025;

        public static final int setup = 0x7f020026;

        public static final int spinner_big_inner = 0x7f020027;
        public static final int spinner_big_outer = 0x7f020028;
        public static final int spinner_small_inner = 0x7f020029;
        public static final int spinner_small_outer = 0x7f02002a;
        public static final int switch_camrea2 = 0x7f02002b;
        public static final int take_photo_tip = 0x7f02002c;
        public static final int take_photos = 0x7f02002d;
        public static final int take_photos_tips = 0x7f02002e;
        public static final int title_return = 0x7f02002f;
        public static final int toast_bg = 0x7f020030;
        public static final int vertical_divide = 0x7f020031;

    }

    public static final class id {

        public static final int camera_surface = 0x7f070002;

        public static final int capture_scan_line = 0x7f07001a;

        public static final int close_tips = 0x7f070015;

        public static final int greenbar = 0x7f070014;

        public static final int iv1 = 0x7f07000b;

        public static final int iv2 = 0x7f07000e;

        public static final int iv3 = 0x7f070011;

        public static final int iv_camera_back2home = 0x7f070006;

        public static final int iv_show_photo = 0x7f070013;

        public static final int iv_switch = 0x7f070005;

        public static final int iv_take_photo = 0x7f070007;

        public static final int iv_tip = 0x7f070008;


        public static final int left_mask = 0x7f070019;

        public static final int ll = 0x7f070016;

        public static final int preview = 0x7f070004;

        public static final int right_mask = 0x7f07001b;

        public static final int rl_home = 0x7f07000d;

        public static final int rl_mine = 0x7f070010;

        public static final int rl_news = 0x7f07000a;

        public static final int top_mask = 0x7f070001;

        public static final int tv_alwaysTips = 0x7f07001d;

        public static final int tv_head_back = 0x7f07001e;

        public static final int tv_head_title = 0x7f07001f;

        public static final int tv_home = 0x7f07000f;

        public static final int tv_img = 0x7f070017;

        public static final int tv_mine = 0x7f070012;

        public static final int tv_news = 0x7f07000c;

        public static final int tv_text = 0x7f070018;

        public static final int tv_tips = 0x7f07001c;

        public static final int tv_update = 0x7f070022;

        public static final int vPager = 0x7f070009;

        public static final int viewPager = 0x7f070020;

        public static final int view_bg = 0x7f070003;

        public static final int web_view = 0x7f070021;

        public static final int wv = 0x7f070000;

    }

    public static final class layout {

        public static final int abc = 0x7f030000;

        public static final int activity_face_camera = 0x7f030001;

        public static final int activity_main = 0x7f030002;

        public static final int activity_show_photos = 0x7f030003;

        public static final int activity_tips = 0x7f030004;

        public static final int diy_toast = 0x7f030005;

        public static final int face_preview = 0x7f030006;
        public static final int head = 0x7f030007;
        public static final int home_viewpager = 0x7f030008;
        public static final int loading_page_loading = 0x7f030009;
        public static final int take_photos = 0x7f03000a;

    }

    public static final class string {

        public static final int app_name = 0x7f050000;


        public static final int hello_world = 0x7f050001;

    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f060000;

        public static final int AppTheme = 0x7f060001;

        public static final int ProgressBarBig = 0x7f060004;

        public static final int ProgressBarSmall = 0x7f060003;

        public static final int select_bottom_btn = 0x7f060002;

    }

}
