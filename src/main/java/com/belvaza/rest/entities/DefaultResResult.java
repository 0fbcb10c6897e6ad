package com.belvaza.rest.entities;

/**
 * 只带提示信息的业务结果
 */
public class DefaultResResult {

	private String message_;

	public String getMessage_() {
		return message_;
	}

	public void setMessage_(String message_) {
		this.message_ = message_;
	}
}
