package com.belvaza.rest.entities.bbs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 帖子的点赞情况：自己是否赞过、点赞总数和点赞人列表（列表初始为空列表，不为null）
 */
public class LikeResult implements Serializable {

	private static final long serialVersionUID = 8216480335101734655L;
	private boolean isLike;
	private int totalCount;
	private List<LikeListItem> rows = new ArrayList<LikeListItem>();

	public boolean getIsLike() {
		return isLike;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public List<LikeListItem> getRows() {
		return rows;
	}

	public void setIsLike(boolean isLike) {
		this.isLike = isLike;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setRows(List<LikeListItem> rows) {
		this.rows = rows;
	}
}
