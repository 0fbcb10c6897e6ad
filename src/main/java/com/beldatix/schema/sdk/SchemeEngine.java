package com.beldatix.schema.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.Serializable;
import java.util.Map;

/**
 * 按参数 page 找到注册的界面并打开，其余参数作为 Intent 的附加数据。
 */
public class SchemeEngine implements SchemeInvoker {

	private final Context context;
	private SchemeConfig config;

	public SchemeEngine(Context context) {
		this.context = context;
	}

	public void setConfig(SchemeConfig config) {
		this.config = config;
	}

	public void execute(SchemeParameter parameter) {
		Map<String, Object> parameters = parameter.getParameters();
		try {
			String activity = config.findActivity((String) parameters.get(SchemeParameter.ATTR_PAGE));
			Intent intent = new Intent();
			intent.setClassName(context, activity);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			for (Map.Entry<String, Object> en : parameters.entrySet()) {
				if (en.getValue() instanceof Serializable) {
					intent.putExtra(en.getKey(), (Serializable) en.getValue());
				}
			}
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.w("SchemeEngine", e.getMessage());
		}
	}

	@Override
	public void invoke(SchemeParameter parameter) {
		execute(parameter);
	}
}
