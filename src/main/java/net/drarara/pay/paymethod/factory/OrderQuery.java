/*
 * Holds the inputs of one order-status query and hands them to a new QueryThread, which reads them
 * back through its owner reference and reports the outcome via PayResultSender.
 */
package net.drarara.pay.paymethod.factory;

import android.content.Context;

/**
 * 类作用描述   查询订单类.
 */
public class OrderQuery {
	private final String logTag = "PayResult";
	
	String businessNo; //第三方业务订单号
	String appId; //应用账号
	String accCode; //商户号
	Context context; //上下文环境
	boolean isH5; //是否为H5
	
	/**
	 * 方法用途和描述  查询订单
	 * @param context
	 */
	public final void startQuery(Context context, String businessNo, String appId, String accCode, boolean isH5) {
		this.context = context;
		this.businessNo = businessNo;
		this.appId = appId;
		this.accCode = accCode;
		this.isH5 = isH5;
		
		// All fields are assigned before start(), which guarantees the new thread sees these
		// values.
		Thread thread = new QueryThread(this);
		thread.start();
	}
}
