package com.belvaza.web.api;

import android.content.Context;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.web.AbstractJsExecutor;
import com.belvaza.push.PushUtils;

/**
 * 插件消息推送：sendPush({url, param}) 把消息发给服务器推送，返回服务器原始响应
 */
public class PluginMsgPushJsExecutor extends AbstractJsExecutor {

	public static final String METHOD_SEND_PUSH = "sendPush";

	public PluginMsgPushJsExecutor(WebView webView) {
		super(webView);
	}

	@Override
	protected String invokeMethod(Context context, String methodName, String argument) {
		if (!METHOD_SEND_PUSH.equals(methodName)) {
			throw new UnsupportedOperationException("not found method: " + methodName);
		}
		JSONObject args = JSONObject.parseObject(argument);
		return PushUtils.getInstance().sendRequest(args.getString("url"), args.getString("param"));
	}

	@Override
	public String getBinderName() {
		return "belvaza_plugin_push";
	}
}
