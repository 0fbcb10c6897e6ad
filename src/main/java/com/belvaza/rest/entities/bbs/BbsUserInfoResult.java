package com.belvaza.rest.entities.bbs;

import java.io.Serializable;

/**
 * User profile fields for the forum. The field names follow the server's keys, including the
 * trailing underscore in customName_ and the spelling persionSignature, so renaming a field breaks
 * binding.
 */
public class BbsUserInfoResult implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * An int flag and not a boolean; its values are set by the server.
	 */
	private int isDefault;
	 private int type;
	private boolean customAvatar;
	 private String customName_;
	 private String customPic;
	 /**
	  * Boxed, so null means unknown, not false; unboxing it without a check throws.
	  */
	 private Boolean isBindcard;
	 private String nickName;
	 /**
	  * Spelled this way on purpose so it matches the key; a serializer that binds by name needs
	  * this exact spelling.
	  */
	 private String persionSignature;
	 private String sex;
	 
	 /**
	 * @return the customAvatar
	 */
	public boolean getCustomAvatar() {
		return customAvatar;
	}
	/**
	 * @return the customName_
	 */
	public String getCustomName_() {
		return customName_;
	}
	/**
	 * @return the customPic
	 */
	public String getCustomPic() {
		return customPic;
	}
	/**
	 * @return the isBindcard
	 */
	public Boolean getIsBindcard() {
		return isBindcard;
	}
	public int getIsDefault() {
		return isDefault;
	}
	/**
	 * @return the nickName
	 */
	public String getNickName() {
		return nickName;
	}
	/**
	 * @return the persionSignature
	 */
	public String getPersionSignature() {
		return persionSignature;
	}
	/**
	 * @return the sex
	 */
	public String getSex() {
		return sex;
	}
	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}
	/**
	 * @param customAvatar the customAvatar to set
	 */
	public void setCustomAvatar(boolean customAvatar) {
		this.customAvatar = customAvatar;
	}
	/**
	 * @param customName_ the customName_ to set
	 */
	public void setCustomName_(String customName_) {
		this.customName_ = customName_;
	}
	/**
	 * @param customPic the customPic to set
	 */
	public void setCustomPic(String customPic) {
		this.customPic = customPic;
	}
	/**
	 * @param isBindcard the isBindcard to set
	 */
	public void setIsBindcard(Boolean isBindcard) {
		this.isBindcard = isBindcard;
	}
	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
	}
	/**
	 * @param nickName the nickName to set
	 */
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	/**
	 * @param persionSignature the persionSignature to set
	 */
	public void setPersionSignature(String persionSignature) {
		this.persionSignature = persionSignature;
	}
	/**
	 * @param sex the sex to set
	 */
	public void setSex(String sex) {
		this.sex = sex;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}
	 
}
