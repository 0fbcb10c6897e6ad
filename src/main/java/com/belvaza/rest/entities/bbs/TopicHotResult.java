package com.belvaza.rest.entities.bbs;

import java.io.Serializable;
import java.util.List;

/**
 * 热门话题（TXQ_HT001），path 为话题图片地址的前缀
 */
public class TopicHotResult implements Serializable {

	private static final long serialVersionUID = 3168183060700238193L;
	private String path;
	private List<TopicItem> rows;

	public String getPath() {
		return path;
	}

	public List<TopicItem> getRows() {
		return rows;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setRows(List<TopicItem> rows) {
		this.rows = rows;
	}
}
