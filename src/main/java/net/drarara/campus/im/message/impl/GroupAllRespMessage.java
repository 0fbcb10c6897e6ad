package net.drarara.campus.im.message.impl;

import net.drarara.campus.im.message.Message;

/**
 * <p>
 * <code>GroupAllRespMessage</code>回复用户所在的全部群，groups为ChatGroupInfo数组的JSON文本
 * </p>
 * 
 */
public class GroupAllRespMessage extends Message {

	private String groups;

	@Override
	public Byte getType() {
		return C_GROUP_ALL_RESP;
	}

	public String getGroups() {
		return groups;
	}

	public void setGroups(String groups) {
		this.groups = groups;
	}
}
