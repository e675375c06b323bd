package com.torroto.the420ball;

public final class R {
    public static final class anim {
        public static final int cycle_7=0x7f040000;
        public static final int hand_coming_in=0x7f040001;
        public static final int hand_going_back=0x7f040002;
        public static final int hand_shake=0x7f040003;
        public static final int leaf_fade=0x7f040004;
        public static final int linear_interpolator=0x7f040005;
        public static final int smoke_animation=0x7f040006;
        public static final int smoke_rotate=0x7f040007;
    }
    public static final class array {
        public static final int select_dialog_items=0x7f060000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int BLACK=0x7f070001;
        public static final int WHITE=0x7f070002;
        public static final int main_bgcolor=0x7f070000;
    }
    public static final class drawable {
        public static final int askaquestion=0x7f020000;
        public static final int facebook=0x7f020001;
        public static final int grasse=0x7f020002;
        public static final int guy_report_banner=0x7f020003;
        public static final int hand3=0x7f020004;
        public static final int l_1=0x7f020005;
        public static final int l_10=0x7f020006;
        public static final int l_101=0x7f020007;
        public static final int l_11=0x7f020008;
        public static final int l_12=0x7f020009;
        public static final int l_13=0x7f02000a;
        public static final int l_15=0x7f02000b;
        public static final int l_19=0x7f02000c;
        public static final int l_2=0x7f02000d;
        public static final int l_3=0x7f02000e;
        public static final int l_4=0x7f02000f;
        public static final int l_5=0x7f020010;
        public static final int l_6=0x7f020011;
        public static final int l_7=0x7f020012;
        public static final int l_8=0x7f020013;
        public static final int l_9=0x7f020014;
        public static final int leaf=0x7f020015;
        public static final int leaf_button=0x7f020016;
        public static final int login=0x7f020017;
        public static final int login2=0x7f020018;
        public static final int login2_down=0x7f020019;
        public static final int login_down=0x7f02001a;
        public static final int logout=0x7f02001b;
        public static final int logout_down=0x7f02001c;
        public static final int my_border=0x7f02001d;
        public static final int outrageous_logo=0x7f02001e;
        public static final int seal=0x7f02001f;
        public static final int smoke_1=0x7f020020;
        public static final int smoke_10=0x7f020021;
        public static final int smoke_11=0x7f020022;
        public static final int smoke_12=0x7f020023;
        public static final int smoke_13=0x7f020024;
        public static final int smoke_2=0x7f020025;
        public static final int smoke_3=0x7f020026;
        public static final int smoke_4=0x7f020027;
        public static final int smoke_5=0x7f020028;
        public static final int smoke_6=0x7f020029;
        public static final int smoke_7=0x7f02002a;
        public static final int smoke_8=0x7f02002b;
        public static final int smoke_9=0x7f02002c;
        public static final int smoke_circle=0x7f02002d;
        public static final int sound_1=0x7f02002e;
        public static final int sound_2=0x7f02002f;
        public static final int the420symbol=0x7f020030;
        public static final int twitter=0x7f020031;
    }
    public static final class id {
        public static final int animated_text_view=0x7f0b0015;
        public static final int answer_et=0x7f0b0001;
        public static final int answer_tv=0x7f0b0007;
        public static final int back_button=0x7f0b0003;
        public static final int backgoroundview=0x7f0b000e;
        public static final int box_view=0x7f0b0016;
        public static final int edit_password=0x7f0b001f;
        public static final int edit_text=0x7f0b0019;
        public static final int edit_user_name=0x7f0b001e;
        public static final int feedButton=0x7f0b000c;
        public static final int feedDirectButton=0x7f0b000b;
        public static final int firtscreen_rlayout=0x7f0b000f;
        public static final int grasse_image=0x7f0b0011;
        public static final int hand_screen_rlayout=0x7f0b0010;
        public static final int hand_view=0x7f0b0014;
        public static final int label=0x7f0b0009;
        public static final int laoding_rlayout=0x7f0b0000;
        public static final int leaf_button=0x7f0b001a;
        public static final int leaf_image=0x7f0b0013;
        public static final int loadingtext=0x7f0b000d;
        public static final int login=0x7f0b0008;
        public static final int logo=0x7f0b0004;
        public static final int logo_view=0x7f0b0017;
        public static final int menu_item_1=0x7f0b0021;
        public static final int menu_item_2=0x7f0b0022;
        public static final int menu_item_3=0x7f0b0023;
        public static final int menu_item_4=0x7f0b0024;
        public static final int menu_item_5=0x7f0b0025;
        public static final int menu_item_6=0x7f0b0026;
        public static final int permissionButton=0x7f0b000a;
        public static final int progressbar=0x7f0b0005;
        public static final int question_box=0x7f0b0018;
        public static final int save_button=0x7f0b0002;
        public static final int settext=0x7f0b0006;
        public static final int smoke_circle=0x7f0b0012;
        public static final int sound_image_1=0x7f0b001b;
        public static final int sound_image_2=0x7f0b001c;
        public static final int twitter_msg=0x7f0b0020;
        public static final int widget31=0x7f0b001d;
    }
    public static final class integer {
        public static final int add_a_new_answer=0x7f080005;
        public static final int ans_txt=0x7f080009;
        public static final int back_to_first_in_ms=0x7f080011;
        public static final int bubble_at_screen=0x7f080004;
        public static final int bubble_count=0x7f080003;
        public static final int color_blue=0x7f08000c;
        public static final int color_green=0x7f08000b;
        public static final int color_red=0x7f08000a;
        public static final int delete_this_answer=0x7f080007;
        public static final int edit_this_answer=0x7f080006;
        public static final int hand_shake_after_only_ms=0x7f080010;
        public static final int never_mind=0x7f080008;
        public static final int out_color_blue=0x7f08000f;
        public static final int out_color_green=0x7f08000e;
        public static final int out_color_red=0x7f08000d;
        public static final int twitter_error_statuscode_1=0x7f080000;
        public static final int twitter_error_statuscode_2=0x7f080001;
        public static final int twitter_error_statuscode_3=0x7f080002;
    }
    public static final class layout {
        public static final int add_a_answer=0x7f030000;
        public static final int answer_layout=0x7f030001;
        public static final int change_a_answer=0x7f030002;
        public static final int delete_a_answer=0x7f030003;
        public static final int facebook=0x7f030004;
        public static final int game_loading_layout=0x7f030005;
        public static final int game_main_layout=0x7f030006;
        public static final int how_to_play=0x7f030007;
        public static final int user_sign_in=0x7f030008;
    }
    public static final class menu {
        public static final int options_menu=0x7f0a0000;
    }
    public static final class raw {
        public static final int boil=0x7f050000;
        public static final int fog_comes=0x7f050001;
        public static final int game_intro=0x7f050002;
        public static final int game_start=0x7f050003;
        public static final int hand_shake=0x7f050004;
        public static final int hand_shake_1st=0x7f050005;
        public static final int hand_shake_ok=0x7f050006;
        public static final int on_answer_come=0x7f050007;
        public static final int on_click_hand_1=0x7f050008;
        public static final int on_click_hand_2=0x7f050009;
        public static final int on_click_hand_3=0x7f05000a;
        public static final int on_click_hand_4=0x7f05000b;
        public static final int on_click_hand_5=0x7f05000c;
        public static final int on_click_hand_6=0x7f05000d;
        public static final int on_click_hand_7=0x7f05000e;
        public static final int on_click_hand_8=0x7f05000f;
        public static final int on_click_hand_9=0x7f050010;
        public static final int on_start_fs_1=0x7f050011;
        public static final int second_time_first=0x7f050012;
        public static final int second_time_second=0x7f050013;
        public static final int slow_man=0x7f050014;
        public static final int sound1=0x7f050015;
        public static final int sound8=0x7f050016;
        public static final int water=0x7f050017;
    }
    public static final class string {
        public static final int APP_Description=0x7f090002;
        public static final int BASIC_INSTRUCTIONS_1=0x7f090026;
        public static final int BASIC_INSTRUCTIONS_2=0x7f090027;
        public static final int BASIC_INSTRUCTIONS_3=0x7f090028;
        public static final int BASIC_INSTRUCTIONS_4=0x7f090029;
        public static final int BASIC_INSTRUCTIONS_5=0x7f090018;
        public static final int Logtxt=0x7f090004;
        public static final int add_answer_msg=0x7f090030;
        public static final int add_answer_msg_no_answer=0x7f090033;
        public static final int app_market_link=0x7f090017;
        public static final int app_name=0x7f090001;
        public static final int app_store_link=0x7f090016;
        public static final int back_button=0x7f09002d;
        public static final int btn_sign_in_lbl=0x7f09001c;
        public static final int default_answer=0x7f09002b;
        public static final int delete_answer_lbl=0x7f09002c;
        public static final int delete_answer_msg=0x7f090032;
        public static final int delete_button=0x7f09002f;
        public static final int edit_answer_msg=0x7f090031;
        public static final int email_msg=0x7f090025;
        public static final int email_subject=0x7f090024;
        public static final int enter_answer_lbl=0x7f09002a;
        public static final int get_permission=0x7f09001e;
        public static final int hello=0x7f090000;
        public static final int image_save_folder=0x7f090006;
        public static final int list_dialog_header=0x7f090009;
        public static final int loading_text=0x7f090003;
        public static final int mail_image_name=0x7f090007;
        public static final int msg_lbl=0x7f090019;
        public static final int options_menu_item_title_1=0x7f09000a;
        public static final int options_menu_item_title_2=0x7f09000b;
        public static final int options_menu_item_title_3=0x7f09000c;
        public static final int options_menu_item_title_4=0x7f09000d;
        public static final int options_menu_item_title_5=0x7f09000e;
        public static final int options_menu_item_title_6=0x7f09000f;
        public static final int options_menu_item_title_6_1=0x7f090010;
        public static final int options_menu_item_title_6_2=0x7f090011;
        public static final int ourageousapp_url=0x7f090005;
        public static final int password=0x7f09001b;
        public static final int post_to_wall=0x7f09001d;
        public static final int post_to_wall_image_link=0x7f090022;
        public static final int post_to_wall_image_link_flash=0x7f090023;
        public static final int post_to_wall_msg=0x7f090021;
        public static final int publish_direct_feed=0x7f090020;
        public static final int publish_to_feed=0x7f09001f;
        public static final int question_field_message=0x7f090008;
        public static final int save_button=0x7f09002e;
        public static final int twitter_error_msg_1=0x7f090013;
        public static final int twitter_error_msg_2=0x7f090014;
        public static final int twitter_error_msg_3=0x7f090015;
        public static final int twitter_msg=0x7f090012;
        public static final int user_name=0x7f09001a;
    }
}
