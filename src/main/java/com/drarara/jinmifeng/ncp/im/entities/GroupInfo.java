package com.drarara.jinmifeng.ncp.im.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * <code>GroupInfo</code>是校讯录中的一个分组及其联系人
 * </p>
 * index为-99的分组是最近联系人。
 * 
 */
public class GroupInfo implements Serializable, Cloneable {

	private static final long serialVersionUID = 4416385709214377391L;

	private Long index;
	private String name;
	private int newCount;
	private List<UserInfo> childs = new ArrayList<UserInfo>();

	public Long getIndex() {
		return index;
	}

	public void setIndex(Long index) {
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getNewCount() {
		return newCount;
	}

	public void setNewCount(int newCount) {
		this.newCount = newCount;
	}

	public List<UserInfo> getChilds() {
		return childs;
	}

	public void setChilds(List<UserInfo> childs) {
		this.childs = childs;
	}

	public void addChildModel(UserInfo user) {
		childs.add(user);
	}

	/**
	 * 浅复制：复制品与原分组共用联系人列表，直到调用setChilds
	 */
	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
