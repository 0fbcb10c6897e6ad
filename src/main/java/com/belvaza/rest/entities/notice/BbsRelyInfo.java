package com.belvaza.rest.entities.notice;

/**
 * 通知里的回复
 */
public class BbsRelyInfo extends BbsNoticeUser {

	private static final long serialVersionUID = 1L;

	private long id;
	private String content;
	private String toName;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getToName() {
		return toName;
	}

	public void setToName(String toName) {
		this.toName = toName;
	}

}
