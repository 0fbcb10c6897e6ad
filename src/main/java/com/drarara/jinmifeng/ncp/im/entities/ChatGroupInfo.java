package com.drarara.jinmifeng.ncp.im.entities;

import java.io.Serializable;

/**
 * <p>
 * <code>ChatGroupInfo</code>是一个聊天群
 * </p>
 * index为群编号，admin_id为群主，itemCount为成员数。
 * 
 */
public class ChatGroupInfo implements Serializable {

	private static final long serialVersionUID = 8009436531961587318L;

	private String index;
	private String name;
	private String pinyin;
	private Long admin_id;
	private String admin_name;
	private Long userId;
	private int itemCount;
	private int status;

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public Long getAdmin_id() {
		return admin_id;
	}

	public void setAdmin_id(Long admin_id) {
		this.admin_id = admin_id;
	}

	public String getAdmin_name() {
		return admin_name;
	}

	public void setAdmin_name(String admin_name) {
		this.admin_name = admin_name;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public int getItemCount() {
		return itemCount;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
