package com.drarara.jinmifeng.ncp.im.entities;

/**
 * <p>
 * <code>PayLogInfo</code>是一条充值支付日志，以JSON存入操作日志
 * </p>
 * 
 */
public class PayLogInfo {

	private long money;
	private long payId;
	private boolean succ;
	private String payTpye;
	private long successStamp;

	public long getMoney() {
		return money;
	}

	public void setMoney(long money) {
		this.money = money;
	}

	public long getPayId() {
		return payId;
	}

	public void setPayId(long payId) {
		this.payId = payId;
	}

	public boolean isSucc() {
		return succ;
	}

	public void setSucc(boolean succ) {
		this.succ = succ;
	}

	public String getPayTpye() {
		return payTpye;
	}

	public void setPayTpye(String payTpye) {
		this.payTpye = payTpye;
	}

	public long getSuccessStamp() {
		return successStamp;
	}

	public void setSuccessStamp(long successStamp) {
		this.successStamp = successStamp;
	}
}
