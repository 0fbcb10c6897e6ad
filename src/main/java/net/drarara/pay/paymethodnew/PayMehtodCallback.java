package net.drarara.pay.paymethodnew;

/**
 * 类作用描述  此类负责发起第三方支付之后，服务器处理状态的回调。
 */
public interface PayMehtodCallback {
	/**
	 * 方法用途和描述  结果回调处理
	 * @param resultStr
	 */
	public void onResult(String resultStr);
}
