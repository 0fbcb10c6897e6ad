package net.drarara.campus.im.message.impl;

import net.drarara.campus.im.message.Message;

/**
 * <p>
 * <code>UserBindRespMessage</code>是服务器对用户绑定的回复
 * </p>
 * 
 */
public class UserBindRespMessage extends Message {

	private boolean success;
	private String message;

	@Override
	public Byte getType() {
		return C_USER_BIND_RESP;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
