/*
 * Request codes that route Activity results back to the bridge that started them.
 */
package com.belvaza.web.jsapi;

public class JsMethodRequestCode {
    public static int pay_pay = 6001;
    public static int EcardPay_Pay = 7001;
}
