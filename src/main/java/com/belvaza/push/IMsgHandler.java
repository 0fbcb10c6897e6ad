package com.belvaza.push;

import android.content.Context;

/**
 * 推送消息的处理类。
 */
public interface IMsgHandler {

	/**
	 * 是否处理此类型的消息
	 */
	boolean accepts(String type);

	void handle(Context context, IMsgBody message);
}
