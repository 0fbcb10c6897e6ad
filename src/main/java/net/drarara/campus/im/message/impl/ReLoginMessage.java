package net.drarara.campus.im.message.impl;

import net.drarara.campus.im.message.Message;

/**
 * <p>
 * <code>ReLoginMessage</code>通知本连接的用户已在其他设备登录，需要重新登录
 * </p>
 * 
 */
public class ReLoginMessage extends Message {

	@Override
	public Byte getType() {
		return C_RELOGIN;
	}
}
