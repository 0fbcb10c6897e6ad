package com.beldatix.schema.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.activity.SplashNewActivity;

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
		} catch (ActivityNotFoundException | android.content.ActivityNotFoundException e) {
			Log.w("SchemeEngine", e.getMessage());
		}
	}

	/**
	 * 外部应用的调用：没有参数或 page 时不打开界面；未登录时先经启动页登录，再打开界面。
	 */
	@Override
	public void invoke(SchemeParameter parameter) {
		Map<String, Object> parameters = parameter.getParameters();
		if (parameters == null || TextUtils.isEmpty((String) parameters.get(SchemeParameter.ATTR_PAGE))) {
			return;
		}
		if (BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class) == null) {
			Intent intent = new Intent(context, SplashNewActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("arg_from", "scheme");
			intent.putExtra("arg_scheme_data", parameter);
			context.startActivity(intent);
			return;
		}
		execute(parameter);
	}
}
