package net.drarara.campus.im.message.impl;

import net.drarara.campus.im.message.Message;

/**
 * <p>
 * <code>GroupAllMessage</code>查询用户所在的全部群
 * </p>
 * 
 */
public class GroupAllMessage extends Message {

	private long userId;

	@Override
	public Byte getType() {
		return C_GROUP_ALL;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
