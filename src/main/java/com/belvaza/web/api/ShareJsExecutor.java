package com.belvaza.web.api;

import android.content.Context;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.beldatix.web.AbstractJsExecutor;
import com.belvaza.ui.activity.share.ShareActivity;
import com.belvaza.ui.share.ShareService;

/**
 * 网页分享：share({shareTitle, content, url, icon}) 打开分享界面
 */
public class ShareJsExecutor extends AbstractJsExecutor {

	public static final String METHOD_SHARE = "share";

	public ShareJsExecutor(WebView webView) {
		super(webView);
	}

	@Override
	protected String invokeMethod(Context context, String methodName, String argument) {
		if (!METHOD_SHARE.equals(methodName)) {
			throw new UnsupportedOperationException("not found method: " + methodName);
		}
		JSONObject args = JSONObject.parseObject(argument);
		ShareService.ShareBean bean = new ShareService.ShareBean(args.getString("shareTitle"),
				args.getString("content"), args.getString("url"), args.getString("icon"));
		context.startActivity(ShareActivity.createIntent(context, bean));
		return Boolean.toString(true);
	}

	@Override
	public String getBinderName() {
		return "belvaza_share";
	}
}
