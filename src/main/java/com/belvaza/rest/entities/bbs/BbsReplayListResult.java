package com.belvaza.rest.entities.bbs;

import java.io.Serializable;
import java.util.List;

/**
 * 一页评论（TXQ_PL001）：评论、评论总数，以及热门评论（同样的结构）
 */
public class BbsReplayListResult implements Serializable {

	private static final long serialVersionUID = 5560398202816529356L;
	private int totalCount;
	private List<BbsReplayItemInfo> rows;
	private BbsReplayListResult hotReplyRows;

	public int getTotalCount() {
		return totalCount;
	}

	public List<BbsReplayItemInfo> getRows() {
		return rows;
	}

	public BbsReplayListResult getHotReplyRows() {
		return hotReplyRows;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setRows(List<BbsReplayItemInfo> rows) {
		this.rows = rows;
	}

	public void setHotReplyRows(BbsReplayListResult hotReplyRows) {
		this.hotReplyRows = hotReplyRows;
	}
}
