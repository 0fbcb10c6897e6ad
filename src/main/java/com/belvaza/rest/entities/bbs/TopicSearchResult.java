package com.belvaza.rest.entities.bbs;

import java.io.Serializable;
import java.util.List;

/**
 * 话题搜索结果（TXQ_HT002）
 */
public class TopicSearchResult implements Serializable {

	private static final long serialVersionUID = 4328016969793438865L;
	private boolean result;
	private String key;
	private int currPage;
	private int pageSize;
	private List<TopicItem> rows;

	public boolean isResult() {
		return result;
	}

	public String getKey() {
		return key;
	}

	public int getCurrPage() {
		return currPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public List<TopicItem> getRows() {
		return rows;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setCurrPage(int currPage) {
		this.currPage = currPage;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setRows(List<TopicItem> rows) {
		this.rows = rows;
	}
}
