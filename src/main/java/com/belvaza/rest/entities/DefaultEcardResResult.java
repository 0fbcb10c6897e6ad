package com.belvaza.rest.entities;

/**
 * 一卡通命令结果：body 中的 {"_result","_message","_code","data"}
 */
public class DefaultEcardResResult {

	private String _result;
	private String _message;
	private int _code;
	private String data;

	public String get_result() {
		return _result;
	}

	public void set_result(String _result) {
		this._result = _result;
	}

	public String get_message() {
		return _message;
	}

	public void set_message(String _message) {
		this._message = _message;
	}

	public int get_code() {
		return _code;
	}

	public void set_code(int _code) {
		this._code = _code;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
