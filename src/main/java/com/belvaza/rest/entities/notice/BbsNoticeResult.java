package com.belvaza.rest.entities.notice;

import java.util.List;

/**
 * 同学圈通知列表（XX_SY003）的一页
 */
public class BbsNoticeResult {

	private Integer pageSize;

	private List<BbsNoticeInfo> rows;

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public List<BbsNoticeInfo> getRows() {
		return rows;
	}

	public void setRows(List<BbsNoticeInfo> rows) {
		this.rows = rows;
	}
}
