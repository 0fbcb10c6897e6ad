package com.belvaza.push;

/**
 * 推送消息的基类，按类型匹配，并从附加信息(extra)解析内容。
 */
public abstract class AbstractMessage implements IMsgBody {

	public abstract boolean matches(String type);

	public abstract void parse(String extra);
}
