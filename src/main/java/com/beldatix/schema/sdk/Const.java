package com.beldatix.schema.sdk;

/**
 * 协议常量
 */
public class Const {

	/** 协议类型 */
	public enum SchemeType {
		BELVAZA("belvaza");

		private final String scheme;

		SchemeType(String scheme) {
			this.scheme = scheme;
		}

		public String getScheme() {
			return scheme;
		}
	}
}
