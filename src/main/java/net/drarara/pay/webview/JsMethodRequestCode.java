/*
 * Request codes that tag the activity launches made by PayJsMethod and EcardPayJsMethod.
 */
package net.drarara.pay.webview;

/**
 * 类说明：请求码，activity接收到结果后据此判断结果属于哪个JsMethod。需要唯一性
 * 
 */
public class JsMethodRequestCode {
	public static int pay_pay = 0x1771;

	public static int EcardPay_Pay = 0x1b59;
}
