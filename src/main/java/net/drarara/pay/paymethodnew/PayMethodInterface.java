package net.drarara.pay.paymethodnew;

import android.content.Context;

import net.drarara.pay.common.NCPPayResultStatus;

/**
 * 类作用描述  支付方式的公共接口。
 */
public interface PayMethodInterface {
	
	/**
	 * 方法用途和描述  检查支付方式的可用性
	 * @return Status
	 */
	public NCPPayResultStatus checkUsable();
	
	/**
	 * 方法用途和描述  发起第三方支付
	 * @param payParams
	 */
	public void pay(final String payParams);
	
	/**
	 * 方法用途和描述  设置Context上下文
	 * @param context
	 */
	public void setContext(final Context context);
	
	/**
	 * 方法用途和描述  设置结果回调处理接口
	 * @param callback
	 */
	public void setResultCallback(PayMehtodCallback callback);
}
