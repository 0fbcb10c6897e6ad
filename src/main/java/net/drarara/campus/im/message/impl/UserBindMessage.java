package net.drarara.campus.im.message.impl;

import net.drarara.campus.im.message.Message;

/**
 * <p>
 * <code>UserBindMessage</code>是连接建立后发送的第一条消息，把连接绑定到用户和设备
 * </p>
 * 
 */
public class UserBindMessage extends Message {

	private long userId;
	private String deviceId;

	@Override
	public Byte getType() {
		return C_USER_BIND;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
}
