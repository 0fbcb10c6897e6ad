package com.belvaza.rest.entities.ecard;

import java.io.Serializable;

/**
 * 卡内交易记录（NFC读卡得到）：交易时间 yyyyMMddHHmmss，金额（分），类型（2 充值，6 消费）；
 * 按交易时间倒序排列
 */
public class TradingRecordInfo implements Serializable, Comparable<TradingRecordInfo> {
	private String tradingDateTime;
	private int tradingMoney;
	private int tradingType;

	public TradingRecordInfo(String tradingDateTime, int tradingMoney, int tradingType) {
		this.tradingDateTime = tradingDateTime;
		this.tradingMoney = tradingMoney;
		this.tradingType = tradingType;
	}

	public String getTradingDateTime() {
		return tradingDateTime;
	}

	public int getTradingMoney() {
		return tradingMoney;
	}

	public int getTradingType() {
		return tradingType;
	}

	@Override
	public int compareTo(TradingRecordInfo another) {
		return another.tradingDateTime.compareTo(tradingDateTime);
	}
}
