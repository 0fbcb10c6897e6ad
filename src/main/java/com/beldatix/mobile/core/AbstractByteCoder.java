package com.beldatix.mobile.core;

/**
 * 请求与响应内容的加密解密器。
 */
public abstract class AbstractByteCoder {

	/**
	 * 加密请求内容。
	 */
	public abstract byte[] encrypt(byte[] data) throws Exception;

	/**
	 * 解密响应内容。
	 */
	public abstract byte[] decrypt(byte[] data) throws Exception;
}
