package com.belvaza.push;

import com.belvaza.push.jpush.JPush;
import com.belvaza.push.message.PluginMessage;
import com.belvaza.push.message.SchemeMessage;
import com.belvaza.push.support.PluginMsgHandler;
import com.belvaza.push.support.SchemeMsgHandler;
import com.belvaza.support.SystemApplication;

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

	/**
	 * 进程由推送启动时 IndexActivity 尚未调用 initPush，此时创建应用使用的推送组件。
	 */
	public static AbstractPush getInstance() {
		if (push == null) {
			push = new JPush(SystemApplication.getInstance());
		}
		return push;
	}
}
