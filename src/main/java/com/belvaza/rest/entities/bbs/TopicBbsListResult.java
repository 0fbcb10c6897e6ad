package com.belvaza.rest.entities.bbs;

import java.io.Serializable;
import java.util.List;

/**
 * 话题下的一页帖子（TXQ_HT004）
 */
public class TopicBbsListResult implements Serializable {

	private static final long serialVersionUID = 5958014679765379432L;
	private int pageSize;
	private List<BbsInfoResult> rows;

	public int getPageSize() {
		return pageSize;
	}

	public List<BbsInfoResult> getRows() {
		return rows;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setRows(List<BbsInfoResult> rows) {
		this.rows = rows;
	}
}
