package com.belvaza.rest.entities;

/**
 * 支付类业务结果：data 为业务数据串(如订单JSON)
 */
public class DefaultPayResResult {

	private boolean result_;
	private String message_;
	private int code_;
	private String data;

	public boolean isResult_() {
		return result_;
	}

	public void setResult_(boolean result_) {
		this.result_ = result_;
	}

	public String getMessage_() {
		return message_;
	}

	public void setMessage_(String message_) {
		this.message_ = message_;
	}

	public int getCode_() {
		return code_;
	}

	public void setCode_(int code_) {
		this.code_ = code_;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
