/*
 * Hands a payment method's result string back to whoever started DraraRaPayActivity, then closes
 * that activity.
 */
package net.drarara.pay;

import android.app.Activity;
import android.content.Intent;

import net.drarara.pay.paymethodnew.PayMehtodCallback;

final class DraraRaPayResultCallback implements PayMehtodCallback {

	final DraraRaPayActivity activity;

	DraraRaPayResultCallback(DraraRaPayActivity activity) {
		this.activity = activity;
	}

	/**
	 * 返回支付结果
	 * 
	 * @param data
	 *            数据
	 */
	@Override
	public final void onResult(String data) {
		// 返回支付结果
		Intent intent = new Intent();
		intent.putExtra("data", data);
		// The result is set before finish so that the launcher receives RESULT_OK with the data
		// extra.
		activity.setResult(Activity.RESULT_OK, intent);
		this.activity.finish();
	}

}
