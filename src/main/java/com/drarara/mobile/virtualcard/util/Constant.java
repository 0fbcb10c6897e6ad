package com.drarara.mobile.virtualcard.util;

/**
 * 虚拟校园卡常量
 */
public class Constant {

    /** 本地缓存的开启状态 0：关闭；1：开启 */
    public static final String KEY_IS_OPEN = "is_open_sdk_virtal_card";
    /** 是否首次使用(未同意协议) */
    public static final String KEY_IS_FIRST = "is_first_sdk_virtal_card";

    public static final String URL_HELP = "https://app.example/virtualcard/help.html";
    public static final String URL_SET = "https://app.example/virtualcard/set.html";
    public static final String URL_XIEYI = "https://app.example/virtualcard/xieyi.html";
    public static final String URL_NFC4HCE = "https://app.example/virtualcard/nfc4hce.html";

    /** 调试时写入下面的测试账号 */
    public static boolean is_debug = false;
    public static String test_dpcode = "";
    public static String test_customerid = "";
    public static String test_token = "";
    public static long test_asn = 0;
    public static String test_customercode = "";
    public static String test_mobile = "";
}
