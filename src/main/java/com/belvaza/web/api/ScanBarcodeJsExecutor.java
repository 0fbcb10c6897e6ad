package com.belvaza.web.api;

import android.content.Context;
import android.webkit.WebView;

import com.beldatix.web.AbstractJsExecutor;
import com.belvaza.ui.activity.ScanBracodeActivity;

/**
 * 扫一扫：scan() 打开扫码界面，扫描结果由扫码界面处理
 */
public class ScanBarcodeJsExecutor extends AbstractJsExecutor {

	public static final String METHOD_SCAN = "scan";

	public ScanBarcodeJsExecutor(WebView webView) {
		super(webView);
	}

	@Override
	protected String invokeMethod(Context context, String methodName, String argument) {
		if (!METHOD_SCAN.equals(methodName)) {
			throw new UnsupportedOperationException("not found method: " + methodName);
		}
		ScanBracodeActivity.start(context);
		return Boolean.toString(true);
	}

	@Override
	public String getBinderName() {
		return "belvaza_scan";
	}
}
