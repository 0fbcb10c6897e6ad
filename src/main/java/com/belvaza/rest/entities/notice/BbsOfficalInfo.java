package com.belvaza.rest.entities.notice;

/**
 * 官方的热门、置顶通知
 */
public class BbsOfficalInfo extends BbsNoticeUser {

	private static final long serialVersionUID = 1L;

	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
