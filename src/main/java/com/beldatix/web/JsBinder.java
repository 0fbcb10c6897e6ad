package com.beldatix.web;

import android.app.Activity;
import android.webkit.WebView;

/**
 * 绑定到WebView的js对象，window.{binderName}即为该对象
 */
public interface JsBinder {

	/**
	 * js中访问该对象使用的名称
	 */
	String getBinderName();

	/**
	 * 绑定上下文
	 */
	void setContext(Activity activity);

	Activity getContext();

	WebView getWebView();
}
