/*
 * Shared base for the new pay methods: it stores the Context and callback that subclasses use and
 * funnels every outcome through setResult. checkUsable reports SUCCESS unless a subclass overrides
 * it, as MHBPay does.
 */
package net.drarara.pay.paymethodnew;

import android.content.Context;

import net.drarara.pay.common.NCPPayResultStatus;

/**
 * 注意：支付方式扩展流程
 * 1）继承此BasePayMethod
 * 2）实现PayMethodInterface的公共方法，一是发起第三方支付，二是结果回调。
 */
public abstract class BasePayMethod implements PayMethodInterface {

	/**
	 * Evaluated per instance, so it holds the subclass name, e.g. "AliPay".
	 */
	protected final String TAG = this.getClass().getSimpleName();
	
	protected Context mContext;
	protected PayMehtodCallback mPayMehtodCallback;
	
	@Override
	public NCPPayResultStatus checkUsable() {
		return NCPPayResultStatus.SUCCESS;
	}
	
	@Override
	public void setContext(Context context) {
		this.mContext = context;
	}
	
	/**
	 * 方法用途和描述 : 把结果统一设置到setResult中返回
	 * @param result
	 */
	protected void setResult(String result){
		// With no callback set, the result is dropped.
		if (mPayMehtodCallback != null) mPayMehtodCallback.onResult(result);
	}
	
	@Override
	public void setResultCallback(PayMehtodCallback payMehtodCallback) {
		this.mPayMehtodCallback = payMehtodCallback;
	}
}
