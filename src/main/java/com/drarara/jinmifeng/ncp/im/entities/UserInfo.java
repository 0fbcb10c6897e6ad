package com.drarara.jinmifeng.ncp.im.entities;

import java.io.Serializable;

/**
 * <p>
 * <code>UserInfo</code>是校讯录中的一个联系人
 * </p>
 * type为1时只有电话号码（可拨打），regedit表示已注册可聊天；newAdd：1新加入，2已看过；
 * groupFlag为所属分组的index。
 * 
 */
public class UserInfo implements Serializable {

	private static final long serialVersionUID = -4302950720781396147L;

	private Long ID;
	private String name;
	private String sex;
	private int type;
	private boolean regedit;
	private String telNum;
	private String icon;
	private String pinyin;
	private String pinyinJp;
	private String shortName;
	private String stuId;
	private int newAdd;
	private Long groupFlag;

	public Long getID() {
		return ID;
	}

	public void setID(Long iD) {
		ID = iD;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isRegedit() {
		return regedit;
	}

	public void setRegedit(boolean regedit) {
		this.regedit = regedit;
	}

	public String getTelNum() {
		return telNum;
	}

	public void setTelNum(String telNum) {
		this.telNum = telNum;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getPinyinJp() {
		return pinyinJp;
	}

	public void setPinyinJp(String pinyinJp) {
		this.pinyinJp = pinyinJp;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getStuId() {
		return stuId;
	}

	public void setStuId(String stuId) {
		this.stuId = stuId;
	}

	public int getNewAdd() {
		return newAdd;
	}

	public void setNewAdd(int newAdd) {
		this.newAdd = newAdd;
	}

	public Long getGroupFlag() {
		return groupFlag;
	}

	public void setGroupFlag(Long groupFlag) {
		this.groupFlag = groupFlag;
	}
}
