package net.drarara.campus.im.message.impl;

import net.drarara.campus.im.message.Message;

/**
 * <p>
 * <code>GroupRespMessage</code>是群操作的结果；客户端发出时确认收到了群变化通知
 * </p>
 * 
 */
public class GroupRespMessage extends Message {

	private int operateType;
	private String gid;
	private boolean success;
	private String members;

	@Override
	public Byte getType() {
		return C_GROUP_RESP;
	}

	public int getOperateType() {
		return operateType;
	}

	public void setOperateType(int operateType) {
		this.operateType = operateType;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMembers() {
		return members;
	}

	public void setMembers(String members) {
		this.members = members;
	}
}
