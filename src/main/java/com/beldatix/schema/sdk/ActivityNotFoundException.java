package com.beldatix.schema.sdk;

/**
 * 协议对应的界面没有注册
 */
public class ActivityNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public ActivityNotFoundException(String message) {
		super(message);
	}
}
