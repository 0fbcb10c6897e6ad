package net.drarara.campus.im.message.impl;

import net.drarara.campus.im.message.Message;

/**
 * <p>
 * <code>GroupMemberMessage</code>查询一个群的成员
 * </p>
 * 
 */
public class GroupMemberMessage extends Message {

	private String gid;
	private long userId;

	@Override
	public Byte getType() {
		return C_GROUP_MEMBER;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
