package net.drarara.campus.im.message.impl;

import net.drarara.campus.im.message.Message;

/**
 * <p>
 * <code>GroupMemberRespMessage</code>回复群成员，members为CgroupRltUserInfo数组的JSON文本
 * </p>
 * 
 */
public class GroupMemberRespMessage extends Message {

	private String gid;
	private String members;

	@Override
	public Byte getType() {
		return C_GROUP_MEMBER_RESP;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getMembers() {
		return members;
	}

	public void setMembers(String members) {
		this.members = members;
	}
}
