package com.belvaza.rest.entities;

/**
 * GetNetDataCallback 收到的结果：{"code":结果码,"message":提示信息,"data":业务数据}
 */
public class NetResult<T> {

	/** 成功的结果码 */
	public static final int SUCCESS = 0;

	/** 支付控件没有返回支付结果时的提示 */
	public static final String NCPlaunchFail = "\u652f\u4ed8\u63a7\u4ef6\u542f\u52a8\u5931\u8d25\uff0c\u6216\u60a8\u53d6\u6d88\u4e86\u652f\u4ed8";

	private int code;
	private String message;
	private T data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}
}
