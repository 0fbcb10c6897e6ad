package com.belvaza.web.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.web.AbstractJsExecutor;

/**
 * 标题：setTitle({title}) 修改页面标题栏文字
 */
public class TitleJsExecutor extends AbstractJsExecutor {

	public static final String METHOD_SET_TITLE = "setTitle";

	private TextView titleView;

	private Handler handler = new Handler(Looper.getMainLooper());

	public TitleJsExecutor(WebView webView, TextView titleView) {
		super(webView);
		this.titleView = titleView;
	}

	@Override
	protected String invokeMethod(Context context, String methodName, String argument) {
		if (!METHOD_SET_TITLE.equals(methodName)) {
			throw new UnsupportedOperationException("not found method: " + methodName);
		}
		final String title = JSONObject.parseObject(argument).getString("title");
		handler.post(new Runnable() {
			@Override
			public void run() {
				titleView.setText(title);
			}
		});
		return Boolean.toString(true);
	}

	@Override
	public String getBinderName() {
		return "belvaza_title";
	}
}
