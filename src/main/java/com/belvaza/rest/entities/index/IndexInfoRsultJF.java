package com.belvaza.rest.entities.index;

import java.io.Serializable;

/**
 * Wrapper for the JF001 response. It holds the status fields plus the JFData payload.
 */
public class IndexInfoRsultJF implements Serializable {

	private int code_;
	private JFData data;
	private String message_;
	private boolean result_;

	/**
	 * Get --
	 * 
	 * @return the code_
	 */
	public int getCode_() {
		return code_;
	}

	/**
	 * Get --
	 * 
	 * @return the data
	 */
	public JFData getData() {
		return data;
	}

	/**
	 * Get --
	 * 
	 * @return the message_
	 */
	public String getMessage_() {
		return message_;
	}

	/**
	 * Get --
	 * 
	 * @return the result_
	 */
	public boolean isResult_() {
		return result_;
	}

	/**
	 * Set --
	 * 
	 * @param code_
	 *            the code_ to set
	 */
	public void setCode_(int code_) {
		this.code_ = code_;
	}

	/**
	 * Set --
	 * 
	 * @param data
	 *            the data to set
	 */
	public void setData(JFData data) {
		this.data = data;
	}

	/**
	 * Set --
	 * 
	 * @param message_
	 *            the message_ to set
	 */
	public void setMessage_(String message_) {
		this.message_ = message_;
	}

	/**
	 * Set --
	 * 
	 * @param result_
	 *            the result_ to set
	 */
	public void setResult_(boolean result_) {
		this.result_ = result_;
	}

}
