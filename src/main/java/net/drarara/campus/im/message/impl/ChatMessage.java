package net.drarara.campus.im.message.impl;

import net.drarara.campus.im.message.Message;

/**
 * <p>
 * <code>ChatMessage</code>是好友之间的聊天消息
 * </p>
 * operateType与ChatMessageInfo相同：0文字，101图片，103位置。
 * 
 */
public class ChatMessage extends Message {

	private String from;
	private String fromName;
	private String to;
	private String content;
	private int operateType;
	private long sendTime;

	@Override
	public Byte getType() {
		return C_CHAT;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getFromName() {
		return fromName;
	}

	public void setFromName(String fromName) {
		this.fromName = fromName;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getOperateType() {
		return operateType;
	}

	public void setOperateType(int operateType) {
		this.operateType = operateType;
	}

	public long getSendTime() {
		return sendTime;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}
}
