package com.belvaza.rest.entities.bbs;

import java.io.Serializable;
import java.util.List;

/**
 * 一页点赞人（TXQ_DZ001）
 */
public class BbsPraiseListResult implements Serializable {

	private static final long serialVersionUID = -2212489633425937125L;
	private int totalCount;
	private int pageSize;
	private List<BbsPraisePersonInfo> rows;

	public int getTotalCount() {
		return totalCount;
	}

	public int getPageSize() {
		return pageSize;
	}

	public List<BbsPraisePersonInfo> getRows() {
		return rows;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setRows(List<BbsPraisePersonInfo> rows) {
		this.rows = rows;
	}
}
