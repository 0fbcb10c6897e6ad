package com.belvaza.rest.entities.ecard;

import java.util.List;

/**
 * S01034 的结果：圈存签约银行卡列表
 */
public class S01034Result {

	private List<BankPayWay> data;
	private int totalCount;

	public List<BankPayWay> getData() {
		return data;
	}

	public void setData(List<BankPayWay> data) {
		this.data = data;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
