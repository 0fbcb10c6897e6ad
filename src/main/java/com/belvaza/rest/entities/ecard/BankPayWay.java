package com.belvaza.rest.entities.ecard;

import java.io.Serializable;

/**
 * 圈存签约银行卡(S01034)
 */
public class BankPayWay implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bankPhoto;
	private String bankName;
	/** 银行卡号，显示时中间打码 */
	private String number;

	public String getBankPhoto() {
		return bankPhoto;
	}

	public void setBankPhoto(String bankPhoto) {
		this.bankPhoto = bankPhoto;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
