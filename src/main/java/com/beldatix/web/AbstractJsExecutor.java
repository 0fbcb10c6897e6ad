/*
 * Base for objects that expose a bound method to JavaScript in a WebView. executeBindMethod
 * forwards a method name and a parameter string to the subclass's invokeMethod, together with the
 * activity set by setContext. executeJsMethod calls back into the page by loading a javascript:
 * URL. The lifecycle callbacks are no-ops for subclasses to override, and one shared
 * ProgressDialog is shown and dismissed around work.
 */
package com.beldatix.web;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.beldatix.mobile.core.util.StringUtils;

/**
 * 需要绑定到android平台的js方法，需要实现当前类
 *
 */
public abstract class  AbstractJsExecutor implements JsExecutable{

	private Activity activity;
	private WebView webView;
	
	protected ProgressDialog progressDialog;
	
	public AbstractJsExecutor(WebView webView) 
	{
		this.webView = webView;
	}
	
	/**
	 * 目标方法具体执行的逻辑
	 * @param ctx			activity context
	 * @param bindMethod	bindMethod from js
	 * @param params		parameter from js
	 * 
	 * @return result
	 */
	protected abstract String invokeMethod(Context ctx,String bindMethod,String params);
	
	protected void dismissProgress()
	{
		if(progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
	}
	
	protected void showProgress(String msg, boolean cancelable)
	{
		dismissProgress();
		
		// setContext must have been called first, because the dialog is built on the stored
		// activity; the cancelable flag given here is then replaced by the argument.
		progressDialog = ProgressDialog.show(activity, null, msg, true, true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(cancelable);
	}
	
	@Override
	@JavascriptInterface
	public String executeBindMethod(String bindMethod, String params) {
		if(StringUtils.isEmpty(bindMethod))
		{
			throw new IllegalArgumentException("method invoked not found: " + bindMethod);
		}
		// The activity passed on is null until setContext has been called.
		return invokeMethod(activity, bindMethod, params);
	}

	@Override
	public void onResume() 
	{
		//do nothing
	}

	@Override
	public void onPause() 
	{
		//do nothing
	}
	
	@Override
	public void onNewIntent(Intent intent) 
	{
		//do nothing
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		//activity 事件分发
	}

	@Override
	public void setContext(Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void executeJsMethod(String jsMethod, String params) {
		if(webView == null)
		{
			throw new IllegalStateException("没有设置webview对象，无法执行js方法");
		}
		// The parameters sit inside single quotes, so params it's becomes jsMethod('it\'s'); a
		// null params renders as the text null inside the quotes.
		webView.loadUrl(String.format("javascript:%s('%s')", jsMethod,escapeJsString(params)));
	}

	// 转义参数，使其能安全地放入单引号包裹的js字符串中
	private static String escapeJsString(String value) {
		if(value == null)
		{
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
	}

	@Override
	public Activity getContext() {
		return activity;
	}

	@Override
	public WebView getWebView() {
		return webView;
	}
}
