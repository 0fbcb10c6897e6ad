package com.drarara.jinmifeng.ncp.im;

/**
 * <p>
 * <code>ChatUser</code>是连接聊天服务器的用户：用户编号和所属学校（客户）编号
 * </p>
 * 
 */
public class ChatUser {

	private Long userId;
	private Long customId;

	public ChatUser(Long userId, Long customId) {
		this.userId = userId;
		this.customId = customId;
	}

	public Long getUserId() {
		return userId;
	}

	public Long getCustomId() {
		return customId;
	}
}
