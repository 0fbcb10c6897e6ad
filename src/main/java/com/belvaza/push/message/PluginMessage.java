package com.belvaza.push.message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvaza.push.AbstractMessage;

/**
 * 插件消息（类型4）：openMode 0 以网页打开 target，1 启动 target 类
 */
public class PluginMessage extends AbstractMessage {

	private String type;
	private String openMode;
	private String target;
	private String param;
	private String title;

	@Override
	public boolean matches(String type) {
		return "4".equals(type);
	}

	@Override
	public void parse(String extra) {
		JSONObject object = JSON.parseObject(extra);
		type = object.getString("type");
		openMode = object.getString("openMode");
		target = object.getString("target");
		param = object.getString("param");
		title = object.getString("title");
	}

	public String getType() {
		return type;
	}

	public String getOpenMode() {
		return openMode;
	}

	public String getTarget() {
		return target;
	}

	public String getParam() {
		return param;
	}

	public String getTitle() {
		return title;
	}
}
