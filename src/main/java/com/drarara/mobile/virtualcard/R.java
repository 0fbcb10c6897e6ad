package com.drarara.mobile.virtualcard;

public final class R {
    public static final class attr {
        public static final int metaButtonBarButtonStyle=0x7f010001;
        public static final int metaButtonBarStyle=0x7f010000;
    }
    public static final class color {
        public static final int aaa_sdk_virtual_card=0x7f040008;
        public static final int black_sdk_virtual_card=0x7f040005;
        public static final int blue_sdk_virtual_card=0x7f040003;
        public static final int e44_sdk_virtual_card=0x7f04000b;
        public static final int f44_sdk_virtual_card=0x7f04000a;
        public static final int f66_sdk_virtual_card=0x7f040009;
        public static final int f88_sdk_virtual_card=0x7f04000c;
        public static final int fb8_sdk_virtual_card=0x7f04000d;
        public static final int fbb_sdk_virtual_card=0x7f04000e;
        public static final int gray_sdk_virtual_card=0x7f040006;
        public static final int green_sdk_virtual_card=0x7f040002;
        public static final int home_bg_sdk_virtual_card=0x7f04000f;
        public static final int nred_sdk_virtual_card=0x7f040001;
        public static final int red_sdk_virtual_card=0x7f040000;
        public static final int transparent_sdk_virtual_card=0x7f040007;
        public static final int white_sdk_virtual_card=0x7f040004;
    }
    public static final class drawable {
        public static final int icon_checkbox_checked=0x7f020000;
        public static final int icon_checkbox_unchecked=0x7f020001;
        public static final int sdk_virtual_card_bg_bombbox=0x7f020002;
        public static final int sdk_virtual_card_bg_bombbox2=0x7f020003;
        public static final int sdk_virtual_card_bg_btn_blue_normal=0x7f020004;
        public static final int sdk_virtual_card_bg_btn_blue_pressed=0x7f020005;
        public static final int sdk_virtual_card_bg_titlebar=0x7f020006;
        public static final int sdk_virtual_card_btn_cancel=0x7f020007;
        public static final int sdk_virtual_card_btn_cancel_pressed=0x7f020008;
        public static final int sdk_virtual_card_btn_cancel_selector=0x7f020009;
        public static final int sdk_virtual_card_btn_ok_normal=0x7f02000a;
        public static final int sdk_virtual_card_btn_ok_pressed=0x7f02000b;
        public static final int sdk_virtual_card_btn_ok_selector=0x7f02000c;
        public static final int sdk_virtual_card_btn_selector_blue=0x7f02000d;
        public static final int sdk_virtual_card_btn_title_back_selector=0x7f02000e;
        public static final int sdk_virtual_card_dialog_bottom_bg=0x7f02000f;
        public static final int sdk_virtual_card_dialog_content_bg=0x7f020010;
        public static final int sdk_virtual_card_dialog_home_bg=0x7f020011;
        public static final int sdk_virtual_card_dialog_start_btn_bg=0x7f020012;
        public static final int sdk_virtual_card_ic_launcher=0x7f020013;
        public static final int sdk_virtual_card_icon_back_normal=0x7f020014;
        public static final int sdk_virtual_card_icon_back_press=0x7f020015;
        public static final int sdk_virtual_card_icon_clean=0x7f020016;
        public static final int sdk_virtual_card_icon_error=0x7f020017;
        public static final int sdk_virtual_card_icon_freepwd=0x7f020018;
        public static final int sdk_virtual_card_icon_more=0x7f020019;
        public static final int sdk_virtual_card_icon_nfc=0x7f02001a;
        public static final int sdk_virtual_card_icon_nfc_2=0x7f02001b;
        public static final int sdk_virtual_card_icon_qrcorde=0x7f02001c;
        public static final int sdk_virtual_card_icon_qrcorde_2=0x7f02001d;
        public static final int sdk_virtual_card_icon_question=0x7f02001e;
        public static final int sdk_virtual_card_icon_readme=0x7f02001f;
        public static final int sdk_virtual_card_icon_refresh=0x7f020020;
        public static final int sdk_virtual_card_icon_sao=0x7f020021;
        public static final int sdk_virtual_card_icon_sao_2=0x7f020022;
        public static final int sdk_virtual_card_icon_school=0x7f020023;
        public static final int sdk_virtual_card_icon_seting=0x7f020024;
        public static final int sdk_virtual_card_icon_stop=0x7f020025;
        public static final int sdk_virtual_card_icon_update=0x7f020026;
        public static final int sdk_virtual_card_image_head_back=0x7f020027;
        public static final int sdk_virtual_card_login_check=0x7f020028;
        public static final int sdk_virtual_card_nfc_pic=0x7f020029;
        public static final int sdk_virtual_card_selector_gride=0x7f02002a;
        public static final int sdk_virtual_card_selector_key_del=0x7f02002b;
        public static final int sdk_virtual_card_shape_input_area=0x7f02002c;
    }
    public static final class id {
        public static final int btnBarBack_sdk_virtual_card=0x7f070003;
        public static final int btnBarRight_sdk_virtual_card=0x7f070005;
        public static final int btnNfc_sdk_virtual_card=0x7f070017;
        public static final int btnQrcode_sdk_virtual_card=0x7f070016;
        public static final int btnSao_sdk_virtual_card=0x7f070018;
        public static final int btn_dialog_go_sdk_virtual_card=0x7f070034;
        public static final int btn_keys_sdk_virtual_card=0x7f07001c;
        public static final int btn_xieyi_ok_sdk_virtual_card=0x7f07001a;
        public static final int ckbXieYi_sdk_virtual_card=0x7f070032;
        public static final int commonViewLLTop=0x7f07001b;
        public static final int commonViewLLTop_sdk_virtual_card=0x7f070002;
        public static final int gv_keybord_sdk_virtual_card=0x7f070026;
        public static final int imgBarCode_sdk_virtual_card=0x7f07000c;
        public static final int imgBarcodeBig_sdk_virtual_card=0x7f07002a;
        public static final int imgError_sdk_virtual_card=0x7f070013;
        public static final int imgNfc_sdk_virtual_card=0x7f070010;
        public static final int imgQRcodeBig_sdk_virtual_card=0x7f07002b;
        public static final int imgQRcode_sdk_virtual_card=0x7f07000d;
        public static final int imgSchoolIcon_sdk_virtual_card=0x7f070007;
        public static final int img_cancel_sdk_virtual_card=0x7f07001e;
        public static final int linCheckBox_sdk_virtual_card=0x7f070031;
        public static final int linContentDialog_sdk_virtual_card=0x7f07002d;
        public static final int lineBarQrContent_sdk_virtual_card=0x7f07000b;
        public static final int lineBottomMenu_sdk_virtual_card=0x7f070015;
        public static final int lineCardInfo_sdk_virtual_card=0x7f070006;
        public static final int lineErrorContent_sdk_virtual_card=0x7f070012;
        public static final int lineNfcContent_sdk_virtual_card=0x7f07000f;
        public static final int lineSplit_sdk_virtual_card=0x7f070000;
        public static final int linear_pass_sdk_virtual_card=0x7f07001d;
        public static final int negativeButton_sdk_virtual_card=0x7f07002f;
        public static final int popup_layout_sdk_virtual_card=0x7f070027;
        public static final int popup_lv_sdk_virtual_card=0x7f070028;
        public static final int popup_tv_sdk_virtual_card=0x7f070029;
        public static final int positiveButton_sdk_virtual_card=0x7f070030;
        public static final int pwd_view_sdk_virtual_card=0x7f070001;
        public static final int rlListView=0x7f07000a;
        public static final int tvBarTitle_sdk_virtual_card=0x7f070004;
        public static final int tvErrorTip_sdk_virtual_card=0x7f070014;
        public static final int tvMessageDialog_sdk_virtual_card=0x7f07002e;
        public static final int tvNfcTip_sdk_virtual_card=0x7f070011;
        public static final int tvQrcodeTip_sdk_virtual_card=0x7f07000e;
        public static final int tvSchoolName_sdk_virtual_card=0x7f070008;
        public static final int tvStudentName_sdk_virtual_card=0x7f070009;
        public static final int tvTitleDialog_sdk_virtual_card=0x7f07002c;
        public static final int tvXieYi_sdk_virtual_card=0x7f070033;
        public static final int tv_forgetPwd_sdk_virtual_card=0x7f070025;
        public static final int tv_pass1_sdk_virtual_card=0x7f07001f;
        public static final int tv_pass2_sdk_virtual_card=0x7f070020;
        public static final int tv_pass3_sdk_virtual_card=0x7f070021;
        public static final int tv_pass4_sdk_virtual_card=0x7f070022;
        public static final int tv_pass5_sdk_virtual_card=0x7f070023;
        public static final int tv_pass6_sdk_virtual_card=0x7f070024;
        public static final int webview_xieyi_sdk_virtual_card=0x7f070019;
    }
    public static final class layout {
        public static final int sdk_virtal_card_activity_pwd=0x7f030000;
        public static final int sdk_virtal_card_activity_virtual_card=0x7f030001;
        public static final int sdk_virtal_card_activity_xieyi=0x7f030002;
        public static final int sdk_virtal_card_alert_xieyi=0x7f030003;
        public static final int sdk_virtal_card_border_barcode=0x7f030004;
        public static final int sdk_virtal_card_border_qrcode=0x7f030005;
        public static final int sdk_virtal_card_include_toptitle=0x7f030006;
        public static final int sdk_virtal_card_item_gride=0x7f030007;
        public static final int sdk_virtal_card_layout_border=0x7f030008;
        public static final int sdk_virtal_card_layout_popup_bottom=0x7f030009;
        public static final int sdk_virtal_card_popup_top=0x7f03000a;
        public static final int sdk_virtal_card_popup_top_item=0x7f03000b;
        public static final int sdk_virtual_card_activity_bar_code=0x7f03000c;
        public static final int sdk_virtual_card_activity_qr_code=0x7f03000d;
        public static final int sdk_virtual_card_dialog_normal_layout=0x7f03000e;
        public static final int sdk_virtual_card_dialog_xieyi_layout=0x7f03000f;
    }
    public static final class string {
        public static final int sdk_virtual_card_app_name=0x7f050000;
        public static final int sdk_virtual_card_hello_world=0x7f050001;
        public static final int sdk_virtual_card_help_url=0x7f050008;
        public static final int sdk_virtual_card_nfc_tip=0x7f050003;
        public static final int sdk_virtual_card_pwd_title=0x7f050004;
        public static final int sdk_virtual_card_qrcode_tip=0x7f050002;
        public static final int sdk_virtual_card_set_url=0x7f050007;
        public static final int sdk_virtual_card_test=0x7f050009;
        public static final int sdk_virtual_card_xieyi_title=0x7f050005;
        public static final int sdk_virtual_card_xieyi_url=0x7f050006;
        public static final int title_activity_qr_code=0x7f05000a;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int sdk_virtual_card_sdw_79351b=0x7f060005;
        public static final int sdk_virtual_card_sdw_white=0x7f060004;
        public static final int sdk_virtual_card_style_dialog=0x7f060009;
        public static final int sdk_virtual_card_text_14_blue=0x7f060008;
        public static final int sdk_virtual_card_text_15_666666_sdw=0x7f060007;
        public static final int sdk_virtual_card_text_15_ffffff_sdw=0x7f060006;
        public static final int sdk_virtual_card_text_16_666666=0x7f060003;
        public static final int sdk_virtual_card_text_18_ffffff=0x7f060002;
    }
    public static final class styleable {
        public static final int[] ButtonBarContainerTheme = {
            0x7f010000, 0x7f010001
        };
        public static final int ButtonBarContainerTheme_metaButtonBarButtonStyle = 1;
        public static final int ButtonBarContainerTheme_metaButtonBarStyle = 0;
    };
}
