package cn.prirarel;

public final class R {
    public static final class anim {
        public static final int in_translate_top=0x7f040002;
        public static final int out_translate_top=0x7f040003;
        public static final int push_bottom_in=0x7f040004;
        public static final int push_bottom_in_from_top=0x7f040005;
        public static final int push_bottom_out=0x7f040006;
        public static final int push_bottom_out_from_top=0x7f040007;
    }
    public static final class color {
        public static final int TextColorGray=0x7f080000;
        public static final int about_text=0x7f080001;
        public static final int black=0x7f080003;
        public static final int choose_cinema_pop_selected_gray=0x7f080004;
        public static final int choose_seats_brick_red=0x7f080006;
        public static final int cinema_info_blue_bg=0x7f080007;
        public static final int cinema_info_gray_bg=0x7f080008;
        public static final int cinema_info_pink=0x7f080009;
        public static final int cinema_info_pink_item_bg=0x7f08000a;
        public static final int cinema_info_pink_item_reduce=0x7f08000b;
        public static final int cinema_info_text_dark=0x7f08000d;
        public static final int cinema_info_text_light=0x7f08000e;
        public static final int cinema_info_today_stop_grey=0x7f08000f;
        public static final int cinema_of_info_official_red_light=0x7f080010;
        public static final int city_content_text_bg=0x7f080011;
        public static final int city_content_title_bg=0x7f080012;
        public static final int city_list_divider_line=0x7f080013;
        public static final int coupon_info_gray_333333=0x7f080014;
        public static final int coupon_info_gray_999999=0x7f080016;
        public static final int general_bg=0x7f080018;
        public static final int general_blue=0x7f080019;
        public static final int general_red=0x7f08001a;
        public static final int menu_bg_blue=0x7f080021;
        public static final int my_discount_default_text_gray=0x7f080023;
        public static final int my_discount_selected_text_red=0x7f080024;
        public static final int receive_vip_card_title_bg=0x7f080028;
        public static final int red=0x7f080029;
        public static final int tickets_fragment_upcoming_text_red=0x7f08002d;
        public static final int tickets_viewpager_bg_green=0x7f08002e;
        public static final int titlebar_bg_blue=0x7f08002f;
        public static final int trading_record_green_light=0x7f080030;
        public static final int transparent=0x7f080031;
        public static final int user_modify_password_tip_color=0x7f080032;
        public static final int user_protocol_first_title=0x7f080033;
        public static final int white=0x7f080035;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060005;
        public static final int available_coupon_item_l=0x7f060006;
        public static final int available_coupon_item_r=0x7f060007;
        public static final int available_coupon_item_tb=0x7f060008;
        public static final int cinema_fragment_item_service_icon_margin=0x7f06000a;
        public static final int coupon_info_margin_lr=0x7f06000b;
        public static final int coupon_info_textsize=0x7f06000c;
        public static final int gallery_item_width=0x7f06000d;
        public static final int gallery_spacing=0x7f06000e;
        public static final int margin_1=0x7f060010;
        public static final int margin_10=0x7f060011;
        public static final int margin_15=0x7f060012;
        public static final int margin_2=0x7f060013;
        public static final int margin_20=0x7f060014;
        public static final int margin_3=0x7f060016;
        public static final int margin_30=0x7f060017;
        public static final int margin_5=0x7f060018;
        public static final int margin_50=0x7f060019;
        public static final int seat_init_height=0x7f06001a;
        public static final int seat_init_width=0x7f06001b;
        public static final int seat_max_height=0x7f06001c;
        public static final int seat_max_width=0x7f06001d;
        public static final int seat_min_height=0x7f06001e;
        public static final int seat_min_width=0x7f06001f;
        public static final int ss_between_offset=0x7f060020;
        public static final int ss_seat_check_size=0x7f060021;
        public static final int ss_seat_thum_size_h=0x7f060022;
        public static final int ss_seat_thum_size_w=0x7f060023;
        public static final int textsize_12=0x7f060027;
        public static final int textsize_13=0x7f060028;
        public static final int textsize_14=0x7f060029;
        public static final int textsize_15=0x7f06002a;
        public static final int textsize_16=0x7f06002b;
        public static final int textsize_17=0x7f06002c;
        public static final int textsize_18=0x7f06002d;
        public static final int tickets_bigimg_margin=0x7f06002f;
        public static final int tickets_bigimg_padding=0x7f060030;
        public static final int tickets_viewpager_bottom_margin=0x7f060031;
        public static final int titlebar_button_wh=0x7f060032;
    }
    public static final class drawable {
        public static final int btn_hot_buy_text_selector=0x7f020038;
        public static final int btn_style_alert_dialog_button=0x7f02005f;
        public static final int empty_photo=0x7f0200c2;
        public static final int hot_buy_red=0x7f02020b;
        public static final int hot_buy_white=0x7f02020c;
        public static final int ic_launcher=0x7f0200d4;
        public static final int icon_qq=0x7f020119;
        public static final int icon_qq_zone=0x7f02011a;
        public static final int icon_sina=0x7f020122;
        public static final int icon_sms=0x7f020123;
        public static final int icon_wechat=0x7f02012c;
        public static final int icon_wechat_friend=0x7f02012d;
        public static final int icon_zone=0x7f02012e;
        public static final int item_choose_cinema_pop_listview_selector=0x7f020130;
    }
    public static final class id {
        public static final int action_settings=0x7f0b0303;
        public static final int album_image=0x7f0b00e1;
        public static final int btn_cancel=0x7f0b001b;
        public static final int datepicker=0x7f0b00b4;
        public static final int image=0x7f0b00ee;
        public static final int iv_qq=0x7f0b0013;
        public static final int iv_qq_zone=0x7f0b0015;
        public static final int iv_sina=0x7f0b0017;
        public static final int iv_sms=0x7f0b0019;
        public static final int iv_wechat=0x7f0b000f;
        public static final int iv_wechat_friend=0x7f0b0011;
        public static final int ll_cancel=0x7f0b001a;
        public static final int ll_item_view=0x7f0b02f9;
        public static final int ll_lv=0x7f0b02f8;
        public static final int ll_popwindow=0x7f0b02f7;
        public static final int loading=0x7f0b00ef;
        public static final int lv=0x7f0b003d;
        public static final int name=0x7f0b0190;
        public static final int pop_layout=0x7f0b000e;
        public static final int rl_qq=0x7f0b0012;
        public static final int rl_qq_zone=0x7f0b0014;
        public static final int rl_sina=0x7f0b0016;
        public static final int rl_sms=0x7f0b0018;
        public static final int rl_wx=0x7f0b0010;
        public static final int tv_content=0x7f0b022f;
    }
    public static final class layout {
        public static final int activity_main=0x7f030002;
        public static final int activity_main_image=0x7f030006;
        public static final int alert_dialog=0x7f030007;
        public static final int common_datetime=0x7f030027;
        public static final int gridview_item=0x7f030036;
        public static final int image_detail_fragment=0x7f030038;
        public static final int list_item=0x7f03005e;
        public static final int view_choose_cinema_pop=0x7f0300c5;
        public static final int view_choose_cinema_pop2=0x7f0300c6;
        public static final int view_choose_cinema_pop_item=0x7f0300c7;
    }
    public static final class menu {
        public static final int main=0x7f0a0000;
    }
    public static final class string {
        public static final int action_settings=0x7f090001;
        public static final int app_name=0x7f090004;
        public static final int hello_world=0x7f090071;
        public static final int share_cancel=0x7f090138;
        public static final int share_qq=0x7f090139;
        public static final int share_qq_zone=0x7f09013a;
        public static final int share_sina=0x7f09013b;
        public static final int share_sms=0x7f09013c;
        public static final int share_title=0x7f09013d;
        public static final int share_wechat=0x7f09013e;
        public static final int share_wechat_friend=0x7f09013f;
        public static final int viewpager_indicator=0x7f090193;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int LoadingDialogStyle=0x7f070002;
        public static final int PopupAnimation=0x7f07000b;
        public static final int PopupAnimationFromTop=0x7f07000d;
        public static final int activity_style=0x7f07000e;
        public static final int dialog=0x7f07000f;
        public static final int fragment_text=0x7f070010;
        public static final int imageview=0x7f070011;
        public static final int textview=0x7f070012;
        public static final int textview_cinema_fragment_item=0x7f070013;
        public static final int tickets_viewpager_bottom_text=0x7f070014;
        public static final int tickets_viewpager_movieinfo=0x7f070015;
        public static final int tickets_viewpager_movieinfo_arrow=0x7f070016;
        public static final int titlebar_button=0x7f070017;
    }
}
