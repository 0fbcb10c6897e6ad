package com.belvaza.rest.entities.bbs;

import java.io.Serializable;
import java.util.List;

/**
 * 一页帖子列表（TXQ_SY002、WD_SY004、WD_DZTZ001）
 */
public class BbsIndexListResult implements Serializable {

	private static final long serialVersionUID = -7429120468823305527L;
	private Integer totalCount;
	private Integer pageSize;
	private List<BbsInfoResult> rows;

	public Integer getTotalCount() {
		return totalCount;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public List<BbsInfoResult> getRows() {
		return rows;
	}

	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public void setRows(List<BbsInfoResult> rows) {
		this.rows = rows;
	}
}
