package net.drarara.campus.im.message.impl;

import net.drarara.campus.im.message.Message;

/**
 * <p>
 * <code>GroupMessage</code>是群操作消息
 * </p>
 * 客户端发出时请求一项群操作，服务器发来时通知群的变化。members为成员列表的JSON文本
 * （CgroupRltUserInfo数组），userId为退出的成员。
 * 
 */
public class GroupMessage extends Message {

	public static final int OPERATE_CREATE = 1;
	public static final int OPERATE_ADD_MEMBER = 2;
	public static final int OPERATE_DEL_MEMBER = 3;
	public static final int OPERATE_QUIT = 4;
	public static final int OPERATE_MODIFY_NAME = 5;

	private int operateType;
	private String gid;
	private String gname;
	private long userId;
	private String members;

	@Override
	public Byte getType() {
		return C_GROUP;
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

	public String getGname() {
		return gname;
	}

	public void setGname(String gname) {
		this.gname = gname;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getMembers() {
		return members;
	}

	public void setMembers(String members) {
		this.members = members;
	}
}
