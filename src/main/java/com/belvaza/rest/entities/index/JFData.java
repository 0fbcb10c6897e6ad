package com.belvaza.rest.entities.index;

import java.io.Serializable;

/**
 * Payload of JF001. unPayNum is a String and is not parsed here.
 */
public class JFData implements Serializable {

	private int bindInfo;
	private String msg;
	private String unPayNum;

	/**
	 * Get --
	 * 
	 * @return the bindInfo
	 */
	public int getBindInfo() {
		return bindInfo;
	}

	/**
	 * Get --
	 * 
	 * @return the msg
	 */
	public String getMsg() {
		return msg;
	}

	/**
	 * Get --
	 * 
	 * @return the unPayNum
	 */
	public String getUnPayNum() {
		return unPayNum;
	}

	/**
	 * Set --
	 * 
	 * @param bindInfo
	 *            the bindInfo to set
	 */
	public void setBindInfo(int bindInfo) {
		this.bindInfo = bindInfo;
	}

	/**
	 * Set --
	 * 
	 * @param msg
	 *            the msg to set
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Set --
	 * 
	 * @param unPayNum
	 *            the unPayNum to set
	 */
	public void setUnPayNum(String unPayNum) {
		this.unPayNum = unPayNum;
	}

}
