/*
 * Holds the SDK's switches and endpoint URLs as public static fields, which any code may read or
 * reassign at runtime.
 */
package com.kepler.jd.sdk.config;

import com.kepler.jd.sdk.stats.SdkBootstrap;

public class UrlConfig {
	public static boolean enabled = true;
	/**
	 * ErrorReporter reads this flag: errors go to the crash reporter only while it is true, which
	 * is the default.
	 */
	public static boolean debugEnabled = true;

	static {
		SdkBootstrap.init(false);
	}

	// always reports that test mode is off
	public static boolean isTestMode() {
		return false;
	}

	public static String empty = "";
	public static String stateParam = "state=12345";
	public static String itemUrl = "http://shop.example/item";
	public static String oauthUrl = "https://shop.example/oauth/sdk/do";
	public static String itemDetailUrl = "http://shop.example/item";
	public static String mainAnchor = "#main";
	public static String categoryUrl = "http://shop.example/category_q";
	/**
	 * The value ends with "sku=", so callers append the SKU. itemGateUrl likewise expects its
	 * params value appended.
	 */
	public static String skuItemUrl = "http://shop.example/item?sku=";
	public static String itemGateUrl = "http://shop.example/item/gate?params=";
	public static String tradeUrl = "https://shop.example/trade";
	public static String tradeViewStaticUrl = "http://shop.example/static/tradeViewStatic";
	public static String cartStaticUrl = "http://shop.example/static/cartStatic.html";
	public static String cartExceedUrl = "http://shop.example/static/cartStatic.html?isExceed=yes";
	public static String placeholder = "";
	public static String refreshParam = "refreshFlag=1";
	public static String authCodeUrl = "https://shop.example/oauth/code.do";
	public static String logSubmitUrl = "http://shop.example/console/log/submit";
	public static String passportConfirmUrl = "https://auth.example/passport_access_confirm";
	public static String orderListUrl = "http://shop.example/order/order_list?mdebug=1";
}
