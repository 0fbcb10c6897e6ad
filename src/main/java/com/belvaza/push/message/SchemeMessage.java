package com.belvaza.push.message;

import com.alibaba.fastjson.JSON;
import com.belvaza.push.AbstractMessage;

/**
 * Scheme消息（类型7）：打开 uri
 */
public class SchemeMessage extends AbstractMessage {

	private String uri;

	@Override
	public boolean matches(String type) {
		return "7".equals(type);
	}

	@Override
	public void parse(String extra) {
		uri = JSON.parseObject(extra).getString("uri");
	}

	public String getUri() {
		return uri;
	}
}
