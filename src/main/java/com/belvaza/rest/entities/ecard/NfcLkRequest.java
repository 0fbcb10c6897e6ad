package com.belvaza.rest.entities.ecard;

import com.alibaba.fastjson.JSONObject;
import com.belvaza.rest.entities.BaseLoginServiceRequest;

/**
 * 上报NFC领款成功的记录数
 */
public class NfcLkRequest extends BaseLoginServiceRequest {

	private int lkMoney;// 领款成功的记录数

	public NfcLkRequest(int lkMoney) {
		super();
		this.lkMoney = lkMoney;
	}

	@Override
	protected JSONObject getDataValue() {
		JSONObject dataVal = new JSONObject();
		dataVal.put("lkMoney", lkMoney);
		return dataVal;
	}

	public int getLkMoney() {
		return lkMoney;
	}

	@Override
	protected String getServiceData() {
		return "SY_LK001";
	}

	public void setLkMoney(int lkMoney) {
		this.lkMoney = lkMoney;
	}
}
