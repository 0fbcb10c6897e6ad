/*
 * Bean for one item in CataLogChildResult's friend list, holding name, remark, avatar and
 * signature strings plus time and sequence numbers, filled by fastjson through its setters.
 */
package com.drarara.jinmifeng.ncp.im.httpentity;

public class FriendEntry {

	private String name;

	private String remark;

	private String avatar;

	private String signature;

	/**
	 * time and sequence are primitive longs, so an entry whose JSON omits them yields 0 rather
	 * than null.
	 */
	private long time;

	private long sequence;

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getSequence() {
		return sequence;
	}

	public void setSequence(long sequence) {
		this.sequence = sequence;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getName() {
		return name;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getRemark() {
		return remark;
	}

	public String getSignature() {
		return signature;
	}
}
