package net.drarara.pay.paymethod.base;

import android.app.Activity;
import android.content.Context;

import net.drarara.pay.paymethod.core.PayMethod;

/**
 * 发起第三方支付，结果由各支付方式查询订单后返回
 */
public interface PayWay extends PayMethod {

	void startPay(Context context, String payParams, String appId, String acccode);

	@Override
	default void pay(Activity activity, String payParams, String appId, String acccode) {
		startPay(activity, payParams, appId, acccode);
	}
}
