package com.belvaza.web.api;

import android.content.Context;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.web.AbstractJsExecutor;

/**
 * 网络状态：getNetworkStatus() 返回 {connected, type}
 */
public class NetworkStatusJsExecutor extends AbstractJsExecutor {

	public static final String METHOD_GET_NETWORK_STATUS = "getNetworkStatus";

	public NetworkStatusJsExecutor(WebView webView) {
		super(webView);
	}

	@Override
	protected String invokeMethod(Context context, String methodName, String argument) {
		if (!METHOD_GET_NETWORK_STATUS.equals(methodName)) {
			throw new UnsupportedOperationException("not found method: " + methodName);
		}
		JSONObject result = new JSONObject();
		result.put("connected", AppUtils.isNetworkAvailable());
		result.put("type", AppUtils.getNetworkType(context));
		return result.toJSONString();
	}

	@Override
	public String getBinderName() {
		return "belvaza_network";
	}
}
