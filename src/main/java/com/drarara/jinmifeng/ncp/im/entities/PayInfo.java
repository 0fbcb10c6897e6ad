package com.drarara.jinmifeng.ncp.im.entities;

/**
 * <p>
 * <code>PayInfo</code>是校园卡充值的支付方式类型
 * </p>
 * 
 */
public class PayInfo {

	/** 圈存(银行卡转入校园卡余额) */
	public static String EcardYue = "yue";
	/** 第三方支付 */
	public static String EcardThirdWay = "thirdway";
	/** 圈存的支付方式ID，第三方支付用网关ID */
	public static long EcardQuancunID = 0;
}
