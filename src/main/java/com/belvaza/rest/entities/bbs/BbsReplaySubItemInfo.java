package com.belvaza.rest.entities.bbs;

import java.io.Serializable;

/**
 * 楼中回复：回复人、被回复人和内容，time 为毫秒数的字符串
 */
public class BbsReplaySubItemInfo implements Serializable {

	private static final long serialVersionUID = 3871105593180474327L;
	private long id;
	private long userId;
	private String name;
	private String content;
	private long toUserId;
	private String toName;
	private String time;

	public long getId() {
		return id;
	}

	public long getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	public long getToUserId() {
		return toUserId;
	}

	public String getToName() {
		return toName;
	}

	public String getTime() {
		return time;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setToUserId(long toUserId) {
		this.toUserId = toUserId;
	}

	public void setToName(String toName) {
		this.toName = toName;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
