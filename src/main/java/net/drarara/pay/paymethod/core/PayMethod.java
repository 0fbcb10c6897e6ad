package net.drarara.pay.paymethod.core;

import android.app.Activity;

/**
 * 第三方支付方式，实现类按支付渠道配置在 assets/pay.properties
 */
public interface PayMethod {

	void pay(Activity activity, String payParams, String appId, String acccode);
}
