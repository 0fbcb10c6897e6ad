package com.beldatix.web.authen;

import java.util.List;

/**
 * 黑白名单
 */
public class NameList {

	public enum NameType {
		/** 白名单：只允许名单中的项 */
		TYPE_WHITE,
		/** 黑名单：禁止名单中的项 */
		TYPE_BLACK
	}

	private String id;
	private NameType nameType;
	private List<String> names;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public NameType getNameType() {
		return nameType;
	}

	public void setNameType(NameType nameType) {
		this.nameType = nameType;
	}

	public List<String> getNames() {
		return names;
	}

	public void setNames(List<String> names) {
		this.names = names;
	}
}
