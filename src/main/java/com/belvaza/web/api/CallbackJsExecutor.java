/*
 * Links a page's commonCallback request to app broadcasts. The first such call registers a
 * receiver for the js_callback action. Each later broadcast that carries a CallbackParameter under
 * data is turned into JSON and passed to executeJsMethod, together with the argument captured by
 * that first call. stop() unregisters the receiver, so the next commonCallback registers a fresh
 * one.
 */
package com.belvaza.web.api;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.beldatix.web.AbstractJsExecutor;
import com.belvaza.broadcast.ActionBroadcastReceiver;
import com.belvaza.broadcast.BroadcastListener;

public class CallbackJsExecutor extends AbstractJsExecutor{
	
	protected ActionBroadcastReceiver receiver;
	/**
	 * 通用回调
	 */
	public static final String METHOD_CALLBACK = "commonCallback";

	public CallbackJsExecutor(WebView webView) {
		super(webView);
	}

	@Override
	protected String invokeMethod(Context context, final String methodName, final String argument) {
		if (METHOD_CALLBACK.equals(methodName)){
			// While a receiver exists, later commonCallback calls change nothing, even when they
			// pass a different argument.
			if (receiver == null){
				receiver = new ActionBroadcastReceiver(context, "js_callback");
				receiver.setOnReceiveListener(new BroadcastListener() {
					@Override
					public void onReceive(Context context, Intent intent) {
						CallbackParameter callbackParameter = (CallbackParameter)intent.getSerializableExtra("data");
						executeJsMethod(argument, callbackParameter.toJsonString());
					}
				});
				receiver.register();
			}
		}
		// Every method name, known or not, gets an empty string back.
		return "";
	}
	
	public void stop(){
		if(receiver != null){
			receiver.unregister();
			receiver = null;
		}
	}

	@Override
	public String getBinderName() {
		return "belvaza_callback";
	}

}
