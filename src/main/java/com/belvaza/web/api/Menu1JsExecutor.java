/*
 * A header-menu bridge bound as belvaza_menu1 that accepts only setMenu1. Its argument is a JSON
 * object whose data array holds the menu items. Selecting an item calls the page's
 * belvaza._setMenu1 function with the item's id instead of loading a URL. Rendering, threading and
 * popup handling come from MenuJsExecutor.
 */
package com.belvaza.web.api;

import android.content.Context;
import android.os.Message;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class Menu1JsExecutor extends MenuJsExecutor {

	public static final String METHOD_CALL_BACK = "belvaza._setMenu1";
	private static final String setMenu1Method = "setMenu1";
			
	public Menu1JsExecutor(WebView webView, ImageView imageView, TextView titleView,
				LinearLayout layout) {
			super(webView, imageView, titleView,layout);
	}

	/**
	 * showMenu and hideMenu are rejected here because this override replaces the parent's dispatch
	 * entirely.
	 */
	@Override
	protected String invokeMethod(Context context, String methodName,
			String argument) {
		if(setMenu1Method.equals(methodName)){
			Message message = new Message();
			message.obj = argument;
			message.what = 1;
			handler.sendMessage(message);
			return Boolean.toString(true);
		}  else {
			throw new UnsupportedOperationException("not found method: "
					+ methodName);
		}
	}
	@Override
	protected List<WebMenuItem> parseMenuItems(String argument) {
		JSONObject json = JSON.parseObject(argument);
		return JSONObject.parseArray(json.getJSONArray("data").toJSONString(), WebMenuItem.class);
	}
	@Override
	protected void onMenuItemSelected(int position, WebMenuItem menuItem) {
		executeJsMethod(METHOD_CALL_BACK, menuItem.getId());
	}
	@Override
	public String getBinderName() {
		return "belvaza_menu1";
	}
}
