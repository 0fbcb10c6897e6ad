package com.drarara.jinmifeng.ncp.im.entities;

import java.io.Serializable;

/**
 * <p>
 * <code>ChatMessageInfo</code>是本地保存的一条聊天消息
 * </p>
 * flg：0自己发出，1收到；statusCall：0发送中，-1失败，1已发送；
 * operateType：0文字，101图片，102无，103位置（"lng_lat"）。
 * 
 */
public class ChatMessageInfo implements Serializable, Comparable<ChatMessageInfo> {

	private static final long serialVersionUID = -2377208386262105478L;

	private Long id;
	private String msgId;
	private String from;
	private String to;
	private String message;
	private int flg;
	private boolean group;
	private boolean read;
	private int statusCall;
	private int operateType;
	private long time;
	private long d;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getFlg() {
		return flg;
	}

	public void setFlg(int flg) {
		this.flg = flg;
	}

	public boolean isGroup() {
		return group;
	}

	public void setGroup(boolean group) {
		this.group = group;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public int getStatusCall() {
		return statusCall;
	}

	public void setStatusCall(int statusCall) {
		this.statusCall = statusCall;
	}

	public int getOperateType() {
		return operateType;
	}

	public void setOperateType(int operateType) {
		this.operateType = operateType;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public long getD() {
		return d;
	}

	public void setD(long d) {
		this.d = d;
	}

	/**
	 * 按时间先后排序
	 */
	@Override
	public int compareTo(ChatMessageInfo another) {
		return time < another.time ? -1 : (time == another.time ? 0 : 1);
	}
}
