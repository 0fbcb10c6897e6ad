package com.belvaza.push;

import com.belvaza.push.message.PluginMessage;
import com.belvaza.push.message.SchemeMessage;
import com.belvaza.push.support.PluginMsgHandler;
import com.belvaza.push.support.SchemeMsgHandler;

/**
 * 当前使用的推送组件，以及可以分发的消息类型和处理类。
 */
public final class PushUtils {

	public static final AbstractMessage[] messages = { new PluginMessage(), new SchemeMessage() };

	public static final IMsgHandler[] handlers = { new PluginMsgHandler(), new SchemeMsgHandler() };

	private static AbstractPush push;

	private PushUtils() {
	}

	public static void setPush(AbstractPush abstractPush) {
		push = abstractPush;
	}

	public static AbstractPush getInstance() {
		return push;
	}
}
