package com.belvaza.rest.entities.bbs;

import java.io.Serializable;
import java.util.List;

/**
 * 一条评论下的楼中回复：总数和已取回的回复
 */
public class BbsreplaySub implements Serializable {

	private static final long serialVersionUID = -1540297806617350981L;
	private Integer totalCount;
	private List<BbsReplaySubItemInfo> rows;

	public Integer getTotalCount() {
		return totalCount;
	}

	public List<BbsReplaySubItemInfo> getRows() {
		return rows;
	}

	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}

	public void setRows(List<BbsReplaySubItemInfo> rows) {
		this.rows = rows;
	}
}
